/*
 * Gives MyBatis-Plus CRUD on PatientTagDO rows through the inherited BaseMapper methods, with no
 * custom SQL.
 */
package np.module.base.dal.mysql.tag;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.tag.PatientTagDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatientTagMapper extends BaseMapper<PatientTagDO> {
}
