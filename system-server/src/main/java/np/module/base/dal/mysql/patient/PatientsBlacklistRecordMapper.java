/*
 * Gives MyBatis-Plus CRUD on PatientsBlacklistRecordDO rows, which
 * PatientsBlacklistRecordServiceImpl uses to find and upsert each patient's record.
 */
package np.module.base.dal.mysql.patient;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.base.dal.dataobject.patient.PatientsBlacklistRecordDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatientsBlacklistRecordMapper extends BaseMapper<PatientsBlacklistRecordDO> {
}
