/*
 * Stores and reads the assessment results attached to one questionnaire-patient record, one row
 * per result type. The save method takes the patient record from the caller or loads it through
 * the patient service, reads the existing rows through listByQuesPatientId, and reconciles them
 * with the request. Request types that already have a row are updated in place, new types are
 * inserted with fresh ids, and leftover or duplicate rows are deleted. The read methods query by
 * one patient record, by a list of them, or by questionnaire id, and turn rows into detail DTOs
 * whose type field holds the stored result type.
 */
package np.module.base.service.questionnaire.impl;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import np.edc.core.util.StringUtils;
import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.util.object.BeanUtils;
import np.module.base.api.questionnaire.dto.AssessmentDetailDTO;
import np.module.base.api.questionnaire.dto.req.AssessmentSaveReqDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireAssessmentRecordDO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;
import np.module.base.dal.mysql.questionnaire.QuestionnaireAssessmentRecordMapper;
import np.module.base.enums.questionnaire.AssessmentTypeEnum;
import np.module.base.service.questionnaire.QuestionnaireAssessmentRecordService;
import np.module.base.service.questionnaire.QuestionnairePatientService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 问卷评估结果记录Service实现类
 */
@Service
public class QuestionnaireAssessmentRecordServiceImpl extends
        ServiceImpl<QuestionnaireAssessmentRecordMapper, QuestionnaireAssessmentRecordDO>
        implements QuestionnaireAssessmentRecordService {

    /**
     * Used only by the save method, to load the patient record when the caller passes none.
     */
    @Resource
    private QuestionnairePatientService quesPatientService;

    @Override
    public List<QuestionnaireAssessmentRecordDO> listByQuesPatientId(String quesPatientId) {
        // A blank id returns an immutable empty list without querying.
        if (StringUtils.isEmpty(quesPatientId)) {
            return List.of();
        }
        // Rows come newest update first, so the save method keeps the most recently updated row of
        // each result type and deletes the older duplicates.
        return list(new LambdaQueryWrapper<QuestionnaireAssessmentRecordDO>()
                .eq(QuestionnaireAssessmentRecordDO::getQuesPatientId, quesPatientId)
                .orderByDesc(QuestionnaireAssessmentRecordDO::getUpdateTime));
    }

    @Override
    public boolean removeByQuesPatientId(String quesPatientId) {
        // A blank id returns false without touching the database.
        if (StringUtils.isEmpty(quesPatientId)) {
            return false;
        }
        return remove(new LambdaQueryWrapper<QuestionnaireAssessmentRecordDO>()
                .eq(QuestionnaireAssessmentRecordDO::getQuesPatientId, quesPatientId));
    }

    /**
     * Runs in one transaction, so the delete, insert and update batches commit or roll back
     * together.
     */
    @Override
    @Transactional
    public void saveQuestionnaireAssessmentRecord(AssessmentSaveReqDTO assessmentSaveReqDTO,
                                                  QuestionnairePatientDO questionnairePatientDO) {
        if (StringUtils.isEmpty(assessmentSaveReqDTO.getQuesPatientId())) {
            throw ServiceExceptionUtil.exception(new ErrorCode(-1, "问卷患者ID不能为空"));
        }

        // 获取问卷患者记录
        QuestionnairePatientDO finalQuesPatientRecord = questionnairePatientDO;
        // The caller's record takes precedence. When one is passed, its id, and not the request's
        // quesPatientId, is what the rows are matched and written against.
        if (finalQuesPatientRecord == null) {
            finalQuesPatientRecord = quesPatientService.getById(assessmentSaveReqDTO.getQuesPatientId());
        }
        if (finalQuesPatientRecord == null || StringUtils.isEmpty(finalQuesPatientRecord.getId())) {
            throw ServiceExceptionUtil.exception(new ErrorCode(-1, "问卷患者记录不存在"));
        }
        // 查询原有评估结果
        List<QuestionnaireAssessmentRecordDO> assessmentRecords =
                listByQuesPatientId(finalQuesPatientRecord.getId());

        // Keeps the first row seen per result type; any later row of the same type goes to
        // deleteIds. For example, rows A (type X, newer) and B (type X, older) leave A in the map
        // and queue B for deletion.
        Map<String, QuestionnaireAssessmentRecordDO> typeIdMap = new HashMap<>();
        List<String> deleteIds = new ArrayList<>();
        for (QuestionnaireAssessmentRecordDO assessmentRecord : assessmentRecords) {
            if (typeIdMap.containsKey(assessmentRecord.getResultType())) {
                deleteIds.add(assessmentRecord.getId());
                continue;
            }
            typeIdMap.put(assessmentRecord.getResultType(), assessmentRecord);
        }
        List<QuestionnaireAssessmentRecordDO> addRecords = new ArrayList<>();
        List<QuestionnaireAssessmentRecordDO> updateRecords = new ArrayList<>();

        for (AssessmentDetailDTO assessmentDetailDTO : assessmentSaveReqDTO.getAssessmentList()) {
            // The result text is preferred over the type, and an entry with both empty is skipped.
            String annotation = StringUtils.isNotEmpty(assessmentDetailDTO.getResult()) ? assessmentDetailDTO.getResult() : assessmentDetailDTO.getType();
            if (StringUtils.isEmpty(annotation)) {
                continue;
            }
            // 转为枚举name
            AssessmentTypeEnum assessmentTypeEnum = AssessmentTypeEnum.getValueByAnnotation(annotation);
            // When the text matches an enum annotation, the type is stored as the enum name and
            // the result as its annotation. Otherwise both hold the raw text.
            annotation = assessmentTypeEnum != null ? assessmentTypeEnum.name() : annotation;
            String result = assessmentTypeEnum != null ? assessmentTypeEnum.getAnnotation() : annotation;
            QuestionnaireAssessmentRecordDO questionnaireAssessmentRecordDO = new QuestionnaireAssessmentRecordDO();
            questionnaireAssessmentRecordDO.setResult(result);
            questionnaireAssessmentRecordDO.setResultType(annotation);
            questionnaireAssessmentRecordDO.setScore(assessmentDetailDTO.getScore());
            questionnaireAssessmentRecordDO.setQuesPatientId(finalQuesPatientRecord.getId());
            questionnaireAssessmentRecordDO.setPatientId(finalQuesPatientRecord.getPatientId());
            questionnaireAssessmentRecordDO.setQuesId(finalQuesPatientRecord.getQuesId());

            // The new object reuses the existing row's id so it overwrites that row. Removing the
            // type from the map keeps the row out of the delete list. It also means a second
            // request entry of the same type is inserted as a new row.
            if (typeIdMap.containsKey(annotation)) {
                QuestionnaireAssessmentRecordDO assessmentRecordDO = typeIdMap.get(annotation);
                questionnaireAssessmentRecordDO.setId(assessmentRecordDO.getId());
                questionnaireAssessmentRecordDO.setUpdateTime(LocalDateTime.now());
                updateRecords.add(questionnaireAssessmentRecordDO);
                typeIdMap.remove(annotation);
                continue;
            }
            // 新增
            questionnaireAssessmentRecordDO.setId(IdUtil.fastSimpleUUID());
            addRecords.add(questionnaireAssessmentRecordDO);
        }
        // 删除
        deleteIds.addAll(typeIdMap.values().stream()
                .map(QuestionnaireAssessmentRecordDO::getId).toList());
        // Whatever remains in the map is a type absent from the request. Those rows are deleted
        // together with the older duplicates, before the inserts and updates run.
        if (!deleteIds.isEmpty()) {
            removeByIds(deleteIds);
        }
        // 新增
        if (!addRecords.isEmpty()) {
            saveBatch(addRecords);
        }
        // 更新
        if (!updateRecords.isEmpty()) {
            updateBatchById(updateRecords);
        }
    }

    @Override
    public List<AssessmentDetailDTO> getDetailListByQuesPatientId(String quesPatientId) {
        // Each row is copied field by field into the DTO, then type is set from resultType,
        // because the entity stores the type under a different name.
        List<QuestionnaireAssessmentRecordDO> assessmentRecordList = listByQuesPatientId(quesPatientId);
        if (assessmentRecordList == null || assessmentRecordList.isEmpty()) {
            return List.of();
        }
        return assessmentRecordList.stream()
                .map(item -> BeanUtils.toBean(item, AssessmentDetailDTO.class).setType(item.getResultType()))
                .toList();
    }

    @Override
    public Map<String, List<AssessmentDetailDTO>> getDetailMapByQuesPatientIds(List<String> quesPatientIds) {
        // A null or empty list returns a new empty map without querying.
        if (quesPatientIds == null || quesPatientIds.isEmpty()) {
            return new HashMap<>();
        }
        // A single IN query covers all ids. Ids with no rows get no key in the result, so callers
        // should expect missing entries rather than empty lists.
        List<QuestionnaireAssessmentRecordDO> assessmentRecordDOList = list(new LambdaQueryWrapper<QuestionnaireAssessmentRecordDO>()
                .in(QuestionnaireAssessmentRecordDO::getQuesPatientId, quesPatientIds));
        return assessmentRecordDOList.stream()
                .map(item -> {
                    AssessmentDetailDTO assessmentDetailDTO = new AssessmentDetailDTO();
                    assessmentDetailDTO.setId(item.getId());
                    assessmentDetailDTO.setType(item.getResultType());
                    assessmentDetailDTO.setResult(item.getResult());
                    assessmentDetailDTO.setScore(item.getScore());
                    assessmentDetailDTO.setQuesPatientId(item.getQuesPatientId());
                    return assessmentDetailDTO;
                }).collect(Collectors.groupingBy(AssessmentDetailDTO::getQuesPatientId));
    }

    @Override
    public Map<String, List<AssessmentDetailDTO>> getAssessmentDetailMap(String quesId) {
        // A blank questionnaire id returns an empty map without querying.
        if (StringUtils.isEmpty(quesId)) {
            return new HashMap<>();
        }
        // The mapping and grouping match getDetailMapByQuesPatientIds, but the filter is on
        // questionnaire id. The map therefore holds every patient record of that questionnaire
        // that has at least one result.
        return list(new LambdaQueryWrapper<QuestionnaireAssessmentRecordDO>()
                .eq(QuestionnaireAssessmentRecordDO::getQuesId,quesId))
                .stream().map(item -> {
                    AssessmentDetailDTO assessmentDetailDTO = new AssessmentDetailDTO();
                    assessmentDetailDTO.setId(item.getId());
                    assessmentDetailDTO.setType(item.getResultType());
                    assessmentDetailDTO.setResult(item.getResult());
                    assessmentDetailDTO.setScore(item.getScore());
                    assessmentDetailDTO.setQuesPatientId(item.getQuesPatientId());
                    return assessmentDetailDTO;
                }).collect(Collectors.groupingBy(AssessmentDetailDTO::getQuesPatientId));
    }
}
