/*
 * Upserts one blacklist record per patient: the request is copied into a DO, any existing row for
 * the same patientId is looked up, and its id is reused so that saveOrUpdate updates that row
 * instead of inserting a second one.
 */
package np.module.base.service.patient.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import np.framework.common.util.object.BeanUtils;
import np.module.base.dal.dataobject.patient.PatientsBlacklistRecordDO;
import np.module.base.dal.mysql.patient.PatientsBlacklistRecordMapper;
import np.module.base.service.patient.PatientsBlacklistRecordService;
import np.module.system.controller.admin.patient.vo.req.PatientsBlacklistReqVO;

import org.springframework.stereotype.Service;

@Service
public class PatientsBlacklistRecordServiceImpl extends ServiceImpl<PatientsBlacklistRecordMapper, PatientsBlacklistRecordDO>
        implements PatientsBlacklistRecordService {

    @Override
    public Boolean saveOrUpdatePatientBlacklist(PatientsBlacklistReqVO reqVO) {
        PatientsBlacklistRecordDO record = BeanUtils.toBean(reqVO, PatientsBlacklistRecordDO.class);
        PatientsBlacklistRecordDO exist = getOne(new LambdaQueryWrapper<PatientsBlacklistRecordDO>()
                .eq(PatientsBlacklistRecordDO::getPatientId, reqVO.getPatientId()), false);
        if (exist != null) {
            record.setId(exist.getId());
        }
        // With no id saveOrUpdate inserts, and with the reused id it updates the existing row; the
        // Boolean reports whether the write succeeded.
        return saveOrUpdate(record);
    }
}
