/*
 * Reads a patient's education material records, optionally bounded by send time, and copies each
 * into a response DTO.
 */
package np.module.base.service.record.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import np.framework.common.util.object.BeanUtils;
import np.module.base.api.record.dto.req.RecordListReqDTO;
import np.module.base.api.record.dto.resp.PatientsEduRecordRespDTO;
import np.module.base.dal.dataobject.record.PatientsEduRecordDO;
import np.module.base.dal.mysql.record.PatientsEduRecordMapper;
import np.module.base.service.record.RecordService;

import org.springframework.stereotype.Service;

@Service
public class RecordServiceImpl extends ServiceImpl<PatientsEduRecordMapper, PatientsEduRecordDO> implements RecordService {

    @Override
    public List<PatientsEduRecordRespDTO> queryPatientsWxMaterialRecordList(RecordListReqDTO reqDTO) {
        // The patient id is always part of the condition. Each time bound is inclusive and is
        // added only when non-null, so with neither bound every record of the patient is returned.
        return list(new LambdaQueryWrapper<PatientsEduRecordDO>()
                .eq(PatientsEduRecordDO::getPatientId, reqDTO.getPatientId())
                .ge(reqDTO.getSendStartTime() != null, PatientsEduRecordDO::getSendTime, reqDTO.getSendStartTime())
                .le(reqDTO.getSendEndTime() != null, PatientsEduRecordDO::getSendTime, reqDTO.getSendEndTime()))
                .stream().map(item -> BeanUtils.toBean(item, PatientsEduRecordRespDTO.class)).toList();
    }
}
