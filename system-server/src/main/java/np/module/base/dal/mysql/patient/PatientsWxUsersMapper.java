/*
 * Gives MyBatis-Plus CRUD on PatientsWxUsersDO rows, queried by PatientsWxUsersServiceImpl with
 * lambda wrappers and id lists.
 */
package np.module.base.dal.mysql.patient;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.patient.PatientsWxUsersDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatientsWxUsersMapper extends BaseMapper<PatientsWxUsersDO> {
}
