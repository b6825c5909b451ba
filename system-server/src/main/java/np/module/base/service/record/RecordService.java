package np.module.base.service.record;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import np.module.base.api.record.dto.req.RecordListReqDTO;
import np.module.base.api.record.dto.resp.PatientsEduRecordRespDTO;
import np.module.base.dal.dataobject.record.PatientsEduRecordDO;

/**
 * 患者宣教记录 Service 接口
 */
public interface RecordService extends IService<PatientsEduRecordDO> {

    /**
     * 查询患者在发送时间范围内的宣教素材记录，时间为空时不限
     */
    List<PatientsEduRecordRespDTO> queryPatientsWxMaterialRecordList(RecordListReqDTO reqDTO);
}
