/*
 * Gives MyBatis-Plus CRUD on PatientsEduRecordDO rows through the inherited BaseMapper methods,
 * with no custom SQL.
 */
package np.module.base.dal.mysql.record;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.record.PatientsEduRecordDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatientsEduRecordMapper extends BaseMapper<PatientsEduRecordDO> {
}
