/*
 * Serves patient lookups: archive tags are read as PatientTagDO rows through TagLibService and
 * reshaped into TagLibRecordDTOs, and identity checks match a patient on idCard together with
 * name.
 */
package np.module.base.service.patient.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.List;

import np.module.base.api.tag.dto.TagLibRecordDTO;
import np.module.base.dal.dataobject.patient.PatientsDO;
import np.module.base.dal.dataobject.tag.PatientTagDO;
import np.module.base.dal.mysql.patient.PatientsMapper;
import np.module.base.service.patient.PatientsService;
import np.module.base.service.tag.TagLibService;

import org.springframework.stereotype.Service;

@Service
public class PatientsServiceImpl extends ServiceImpl<PatientsMapper, PatientsDO> implements PatientsService {

    @Resource
    private TagLibService tagLibService;

    @Override
    public List<TagLibRecordDTO> getPatientArchivesTagList(String patientId) {
        // Filtered only by patientId, so every tag row of the patient comes back whatever its type
        // or isBaseArchive value; no rows gives an empty list.
        return tagLibService.list(new LambdaQueryWrapper<PatientTagDO>().eq(PatientTagDO::getPatientId, patientId))
                .stream().map(tag -> {
                    TagLibRecordDTO dto = new TagLibRecordDTO();
                    // The DTO takes the record fields, not the row id or tagLibId, and each row
                    // yields exactly one DTO.
                    dto.setId(tag.getRecordId());
                    dto.setType(tag.getRecordType());
                    dto.setValue(tag.getRecordValue());
                    return dto;
                }).toList();
    }

    @Override
    public String validatedPatient(String idCard, String name) {
        PatientsDO patient = getOne(new LambdaQueryWrapper<PatientsDO>()
                .eq(PatientsDO::getIdCard, idCard).eq(PatientsDO::getName, name), false);
        return patient == null ? null : patient.getId();
    }
}
