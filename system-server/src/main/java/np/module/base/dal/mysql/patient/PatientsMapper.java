/*
 * Gives MyBatis-Plus CRUD on PatientsDO rows; PatientsServiceImpl and QuestionnaireLibServiceImpl
 * load patients through it.
 */
package np.module.base.dal.mysql.patient;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.patient.PatientsDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatientsMapper extends BaseMapper<PatientsDO> {
}
