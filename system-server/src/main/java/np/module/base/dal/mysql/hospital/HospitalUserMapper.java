/*
 * Gives MyBatis-Plus CRUD on HospitalUserDO rows with no custom SQL; HospitalUserServiceImpl
 * reaches it through ServiceImpl.
 */
package np.module.base.dal.mysql.hospital;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.hospital.HospitalUserDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HospitalUserMapper extends BaseMapper<HospitalUserDO> {
}
