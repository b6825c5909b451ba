/*
 * Gives MyBatis-Plus CRUD on OAuth2AccessTokenDO rows; OAuth2TokenServiceImpl inserts, finds and
 * deletes token rows through it.
 */
package np.module.base.dal.mysql.oauth2;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OAuth2AccessTokenMapper extends BaseMapper<OAuth2AccessTokenDO> {
}
