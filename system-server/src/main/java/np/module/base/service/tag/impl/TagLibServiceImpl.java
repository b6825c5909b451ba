/*
 * Replaces a patient's tags one library at a time. For each tag library in the request, the
 * patient's existing rows for that library are deleted, and one new row is built per record,
 * copying the library's attributes and the given source type. All new rows are inserted together
 * at the end, inside one transaction.
 */
package np.module.base.service.tag.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import np.module.base.api.tag.dto.TagDTO;
import np.module.base.api.tag.dto.TagLibDTO;
import np.module.base.api.tag.dto.TagLibRecordDTO;
import np.module.base.dal.dataobject.tag.PatientTagDO;
import np.module.base.dal.mysql.tag.PatientTagMapper;
import np.module.base.service.tag.TagLibService;
import np.module.system.enums.patient.TagSourceTypeEnum;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TagLibServiceImpl extends ServiceImpl<PatientTagMapper, PatientTagDO> implements TagLibService {

    /**
     * Transactional, so the deletes and the batch insert commit or roll back together. Libraries
     * absent from the request keep their tags, and a library sent with no records has its tags
     * cleared.
     */
    @Override
    @Transactional
    public String saveOrUpdateTag(TagDTO tagDTO, TagSourceTypeEnum sourceType) {
        List<PatientTagDO> tags = new ArrayList<>();
        for (TagLibDTO tagLib : tagDTO.getTagLibDTOList()) {
            // Each delete runs before any insert, so a library listed twice ends with rows from
            // both entries.
            remove(new LambdaQueryWrapper<PatientTagDO>().eq(PatientTagDO::getPatientId, tagDTO.getPatientId())
                    .eq(PatientTagDO::getTagLibId, tagLib.getId()));
            for (TagLibRecordDTO record : tagLib.getTagLibRecordList()) {
                PatientTagDO tag = new PatientTagDO();
                tag.setPatientId(tagDTO.getPatientId());
                tag.setTagLibId(tagLib.getId());
                tag.setTagLibName(tagLib.getName());
                tag.setType(tagLib.getType());
                tag.setAttr(tagLib.getAttr());
                tag.setClassCode(tagLib.getClassCode());
                tag.setIsBaseArchive(tagLib.getIsBaseArchive());
                tag.setRecordId(record.getId());
                tag.setRecordType(record.getType());
                tag.setRecordValue(record.getValue());
                // Stores the enum constant's name as text.
                tag.setSourceType(sourceType.name());
                tags.add(tag);
            }
        }
        // One batch insert after the loop. Example: two libraries with two and three records
        // insert five rows.
        saveBatch(tags);
        return tagDTO.getPatientId();
    }
}
