/*
 * MyBatis-Plus mapper for system_login_log; every query it offers comes from BaseMapper.
 */
package np.module.system.dal.mysql.logger;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.system.dal.dataobject.logger.LoginLogDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LoginLogMapper extends BaseMapper<LoginLogDO> {
}
