/*
 * Bridges remote patient calls to local services. savePatientTag maps a weight-status name onto
 * PatientWeightTypeEnum and saves it as a single-choice team tag for the patient. The other
 * methods pass their arguments through to the patient, WeChat-user or record services and wrap the
 * results in CommonResult. Comma-separated uid strings are split into lists, and material records
 * come back as a map keyed by record id. Every method returns a success result, including the
 * early exits in savePatientTag, which carry a message string instead of a saved tag.
 */
package np.module.system.api.patient;

import cn.hutool.core.util.StrUtil;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import np.framework.common.pojo.CommonResult;
import np.framework.common.util.date.DateUtils;
import np.module.base.api.record.dto.req.RecordListReqDTO;
import np.module.base.api.record.dto.resp.PatientsEduRecordRespDTO;
import np.module.base.api.tag.dto.TagDTO;
import np.module.base.api.tag.dto.TagLibDTO;
import np.module.base.api.tag.dto.TagLibRecordDTO;
import np.module.base.service.patient.PatientsService;
import np.module.base.service.patient.PatientsWxUsersService;
import np.module.base.service.record.RecordService;
import np.module.base.service.tag.TagLibService;
import np.module.system.enums.patient.PatientWeightTypeEnum;
import np.module.system.enums.patient.TagSourceTypeEnum;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RestController;

/**
 * 患者实现类
 **/
@RestController
@Validated
public class PatientInfoApiImpl implements PatientInfoApi {

    @Resource
    TagLibService tagLibService;
    @Resource
    PatientsService patientsService;
    @Resource
    PatientsWxUsersService patientsWxUsersService;

    @Resource
    RecordService recordService;
    /**
     * 保存体重情况
     *
     * @param patientId    患者id
     * @param healthStatus 体重情况
     */
    @Override
    public CommonResult<String> savePatientTag(String patientId, String healthStatus) {
        // A null patient id ends with a success result carrying the "患者为空" message, not an error.
        if (!Objects.isNull(patientId)) {
            // 1.获取标签字典信息
            Optional<PatientWeightTypeEnum> weightTypeEnum = null;
            // weightTypeEnum stays null when healthStatus is null, which is why the check below
            // tests for null as well as empty.
            if (!Objects.isNull(healthStatus)) {
                // Matches on the enum's name exactly and takes the first hit; a status with no
                // matching name leaves the Optional empty.
                weightTypeEnum = Arrays.stream(PatientWeightTypeEnum.values()).filter(patientWeightTypeEnum -> patientWeightTypeEnum.getName().equals(healthStatus)).findFirst();
            }
            // 2、判断体重情况是否存在，存在继续，否则直接结束
            if (Objects.isNull(weightTypeEnum) || weightTypeEnum.isEmpty()) {
                // A missing or unknown status returns success with a message and saves nothing.
                return CommonResult.success("类型为空");
            }
            // 3.构建标签信息
            TagDTO tagDTO = TagDTO.builder().build();
            List<TagLibDTO> tagLibDTOList = new ArrayList<>();
            // The chosen option carries the enum code as its id and the enum name as its value.
            TagLibRecordDTO tagLibRecordDTO = new TagLibRecordDTO();
            tagLibRecordDTO.setId(weightTypeEnum.get().getCode());
            tagLibRecordDTO.setType("RADIO");
            tagLibRecordDTO.setValue(weightTypeEnum.get().getName());
            // The tag-library entry is fixed: a constant id, the weight-status label, radio type
            // and team attribute, holding the one selected option.
            tagLibDTOList.add(TagLibDTO.builder()
                    .id("6000441cc7844166abd369099a18fcbd")
                    .name("体重情况")
                    .type("RADIO")
                    .attr("TEAM")
                    .classCode("GLBQ")
                    .isBaseArchive("0")
                    .tagLibRecordList(List.of(tagLibRecordDTO)).build()
            );
            tagDTO.setPatientId(patientId);
            tagDTO.setTagLibDTOList(tagLibDTOList);
            // Returns whatever string saveOrUpdateTag yields, with TagSourceTypeEnum.PATIENT
            // passed as the source.
            return CommonResult.success(tagLibService.saveOrUpdateTag(tagDTO, TagSourceTypeEnum.PATIENT));
        } else {
            return CommonResult.success("患者为空");
        }
    }

    /**
     * 获取患者标签
     *
     * @param patientId 患者id
     */
    @Override
    public CommonResult<List<TagLibRecordDTO>> queryPatientArchivesTagList(String patientId) {
        return CommonResult.success(patientsService.getPatientArchivesTagList(patientId));
    }

    /**
     * 根据身份证号码、姓名认证患者信息，并返回患者ID
     */
    @Override
    public CommonResult<String> validatedPatient(String idno,String name) {
        return CommonResult.success(patientsService.validatedPatient(idno,name));
    }

    /**
     * 获取需要展示微信号
     *
     * @param ids uids
     */
    @Override
    public CommonResult<Map<String, Object>> getPatientsWxUserByUid(String ids) {
        List<String> uidList = Arrays.asList(ids.split(","));
        return CommonResult.success(new HashMap<>(patientsWxUsersService.getPatientsWxUserByUid(uidList)));
    }

    /**
     *  根据患者id和时间获取患者的企微素材记录
     * @param patientId 患者id
     * @return 以记录id为键的素材记录
     */
    @Override
    public CommonResult<Map<String, Object>> getPatientsWxMaterialByPatientId(String patientId, String startTime, String endTime) {
        RecordListReqDTO reqDTO = new RecordListReqDTO();
        reqDTO.setPatientId(patientId);
        // Both bounds are parsed with the pattern year-month-day hour:minute:second before the
        // record query.
        reqDTO.setSendStartTime(DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        reqDTO.setSendEndTime(DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss"));
        List<PatientsEduRecordRespDTO> recordDTOList = recordService.queryPatientsWxMaterialRecordList(reqDTO);
        Map<String, Object> map = new HashMap<>();
        if (recordDTOList != null && !recordDTOList.isEmpty()) {
            // Records that are null or have a blank id are dropped. When two records share an id
            // the first is kept, so records A and B both with id r1 map r1 to A.
            map = recordDTOList.stream()
                    .filter(o -> o != null && StrUtil.isNotBlank(o.getId()))
                    .collect(Collectors.toMap(PatientsEduRecordRespDTO::getId, p -> p, (oldVal, newVal) -> oldVal));
        }

        return CommonResult.success(map);
    }
}
