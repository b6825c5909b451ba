package np.module.base.service.patient;

import com.baomidou.mybatisplus.extension.service.IService;

import np.module.base.dal.dataobject.patient.PatientsBlacklistRecordDO;
import np.module.system.controller.admin.patient.vo.req.PatientsBlacklistReqVO;

/**
 * 患者黑名单记录 Service 接口
 */
public interface PatientsBlacklistRecordService extends IService<PatientsBlacklistRecordDO> {

    /**
     * 保存患者的黑名单记录，已有记录时更新
     */
    Boolean saveOrUpdatePatientBlacklist(PatientsBlacklistReqVO reqVO);
}
