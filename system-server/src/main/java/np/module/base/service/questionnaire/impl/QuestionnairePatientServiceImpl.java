/*
 * Stores one row per questionnaire sent to a patient and moves it from unfilled to filled when
 * answers arrive. newRecord builds rows with status 0 and the send time, and
 * saveQuestionnaireResult writes the answers as JSON with status 1 and the fill time. The read
 * methods turn rows back into DTOs, parsing the answer JSON through toQuestionList. buildWrapper
 * builds the optional filters, skipping empty values and sorting newest sent first. toResult and
 * queryQuestionnaireRecordPage add the questionnaire name and assessment details taken from two
 * other services.
 */
package np.module.base.service.questionnaire.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.pojo.PageResult;
import np.framework.common.util.object.BeanUtils;
import np.module.base.api.event.dto.resp.ToDoListRespDTO;
import np.module.base.api.questionnaire.dto.AssessmentDetailDTO;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;
import np.module.base.api.questionnaire.dto.req.QuestionnaireResultReqDTO;
import np.module.base.api.questionnaire.dto.resp.PatientResultRespDTO;
import np.module.base.api.questionnaire.dto.resp.QuesStatsDetailRespDTO;
import np.module.base.api.record.dto.req.RecordListReqDTO;
import np.module.base.api.record.dto.resp.RecordListRespDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireLibDO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;
import np.module.base.dal.mysql.questionnaire.QuestionnairePatientMapper;
import np.module.base.service.questionnaire.QuestionnaireAssessmentRecordService;
import np.module.base.service.questionnaire.QuestionnaireLibService;
import np.module.base.service.questionnaire.QuestionnairePatientService;
import np.module.system.controller.admin.questionnaire.QuestionnairePatientParamVO;
import np.module.system.controller.admin.questionnaire.vo.QuestionnaireStatsParamVO;
import np.module.system.controller.admin.questionnaire.vo.req.QuestionnairePatientReqVO;
import np.module.system.controller.app.patient.vo.resp.MessageRecordRespVO;
import np.module.system.controller.app.questionnaire.vo.QuesMessageRecordParamsVO;
import np.module.system.controller.app.questionnaire.vo.QuestionnaireResultReqVO;
import np.module.system.controller.app.questionnaire.vo.SavePatientParamVO;

import org.springframework.stereotype.Service;

/**
 * 问卷患者记录Service实现类：status 0 未填报、1 已填报
 */
@Service
public class QuestionnairePatientServiceImpl extends ServiceImpl<QuestionnairePatientMapper, QuestionnairePatientDO>
        implements QuestionnairePatientService {

    /**
     * Status given to each new record by newRecord; mapPositiveToDoList selects only rows still in
     * this state.
     */
    private static final String STATUS_UNFILLED = "0";

    /**
     * Status set when answers are saved; the summary report in QuestionnaireStatsRecordServiceImpl
     * counts rows with status '1' as filled, so the two values must stay equal.
     */
    private static final String STATUS_FILLED = "1";

    /**
     * Looked up by toResult to attach the questionnaire name.
     */
    @Resource
    private QuestionnaireLibService questionnaireLibService;

    /**
     * Supplies assessment details per record id for queryQuestionnaireRecordPage.
     */
    @Resource
    private QuestionnaireAssessmentRecordService assessmentRecordService;

    /**
     * Throws error code -1 when the id matches no row. The question list is serialized to a JSON
     * string in answers, which toQuestionList later parses back. The returned DTO is built from
     * the updated entity in memory, not reloaded.
     */
    @Override
    public PatientResultRespDTO saveQuestionnaireResult(QuestionnaireResultReqDTO reqDTO) {
        QuestionnairePatientDO record = getById(reqDTO.getQuesPatientId());
        if (record == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(-1, "问卷患者记录不存在"));
        }
        record.setAnswers(JSONUtil.toJsonStr(reqDTO.getQuestionList()));
        record.setStatus(STATUS_FILLED);
        record.setFillTime(LocalDateTime.now());
        updateById(record);
        return toResult(record);
    }

    @Override
    public void saveBatchPatients(QuestionnairePatientParamVO paramVo) {
        // Builds one unfilled record per patient id, each sharing the questionnaire, user and
        // event and stamped with the time it was built, then inserts them in one batch; a patient
        // id listed twice yields two records.
        saveBatch(paramVo.getPatientIds().stream().map(patientId -> newRecord(patientId, paramVo.getQuesId(),
                paramVo.getUserId(), paramVo.getEventId())).toList());
    }

    /**
     * Returns the newest matching record: eventId narrows the match only when non-empty, and
     * getOne with false takes the first row instead of failing when several match, which the
     * sendTime descending order makes the latest send. Returns null when nothing matches.
     */
    @Override
    public PatientResultRespDTO getQuestionnaireResult(QuestionnaireResultReqVO reqVo) {
        return toResult(getOne(new LambdaQueryWrapper<QuestionnairePatientDO>()
                .eq(QuestionnairePatientDO::getPatientId, reqVo.getPatientId())
                .eq(QuestionnairePatientDO::getQuesId, reqVo.getQuesId())
                .eq(StrUtil.isNotEmpty(reqVo.getEventId()), QuestionnairePatientDO::getEventId, reqVo.getEventId())
                .orderByDesc(QuestionnairePatientDO::getSendTime), false));
    }

    /**
     * Null when the id is unknown, since toResult passes null through.
     */
    @Override
    public PatientResultRespDTO getQuestionnaireResult(String quesPatientId) {
        return toResult(getById(quesPatientId));
    }

    /**
     * Writes the entity's non-null fields (MyBatis-Plus default update strategy) to every record
     * of that patient, not to a single row.
     */
    @Override
    public void updateByPatientId(QuestionnairePatientDO entity, String patientId) {
        update(entity, new LambdaQueryWrapper<QuestionnairePatientDO>().eq(QuestionnairePatientDO::getPatientId, patientId));
    }

    @Override
    public void removeBatchByPatientId(List<String> patientIds) {
        // A null or empty list skips the delete, so no IN clause is built without values.
        if (CollUtil.isNotEmpty(patientIds)) {
            remove(new LambdaQueryWrapper<QuestionnairePatientDO>().in(QuestionnairePatientDO::getPatientId, patientIds));
        }
    }

    /**
     * The ids are matched against the patient id column and only unfilled rows are kept. The map
     * is keyed by questionnaire id, and when two unfilled rows share a questionnaire the first one
     * returned wins. Example: rows (Q1,p1), (Q1,p2), (Q2,p1) give two entries, Q1 taken from the
     * first Q1 row.
     */
    @Override
    public Map<String, ToDoListRespDTO> mapPositiveToDoList(List<String> recordIds) {
        if (CollUtil.isEmpty(recordIds)) {
            // Immutable empty map for a null or empty list; no query is run.
            return Map.of();
        }
        return list(new LambdaQueryWrapper<QuestionnairePatientDO>().in(QuestionnairePatientDO::getPatientId, recordIds)
                .eq(QuestionnairePatientDO::getStatus, STATUS_UNFILLED)).stream()
                .collect(Collectors.toMap(QuestionnairePatientDO::getQuesId, record -> BeanUtils.toBean(record, ToDoListRespDTO.class), (a, b) -> a));
    }

    /**
     * Saves one unfilled record and returns its id, which save fills in on insert.
     */
    @Override
    public String savePatient(SavePatientParamVO savePatientParamVO) {
        QuestionnairePatientDO record = newRecord(savePatientParamVO.getPatientId(), savePatientParamVO.getQuesId(),
                savePatientParamVO.getUserId(), savePatientParamVO.getEventId());
        save(record);
        return record.getId();
    }

    @Override
    public List<ToDoListRespDTO> getRecordsByParam(QuestionnairePatientReqVO param) {
        // Same filters and newest-first order as listByParam, each row copied into a to-do DTO.
        return listByParam(param).stream().map(record -> BeanUtils.toBean(record, ToDoListRespDTO.class)).toList();
    }

    @Override
    public List<QuestionnairePatientDO> listByParam(QuestionnairePatientReqVO param) {
        return list(buildWrapper(param));
    }

    @Override
    public List<MessageRecordRespVO> getMessageRecordByParams(QuesMessageRecordParamsVO param) {
        // Only questionnaire, user and event are copied, so patientId and status stay null and
        // buildWrapper leaves them out of the query.
        QuestionnairePatientReqVO reqVO = new QuestionnairePatientReqVO();
        reqVO.setQuesId(param.getQuesId());
        reqVO.setUserId(param.getUserId());
        reqVO.setEventId(param.getEventId());
        return listByParam(reqVO).stream().map(record -> BeanUtils.toBean(record, MessageRecordRespVO.class)).toList();
    }

    @Override
    public Page<RecordListRespDTO> getSendRecordPageByParams(QuestionnairePatientReqVO reqVo) {
        // Page number and size default to 1 and 10 when missing; the pagination interceptor
        // registered in SystemServerApplication limits the query to that page.
        Page<QuestionnairePatientDO> page = page(new Page<>(ObjectUtil.defaultIfNull(reqVo.getPageNo(), 1),
                ObjectUtil.defaultIfNull(reqVo.getPageSize(), 10)), buildWrapper(reqVo));
        // convert replaces the records on the same page object, so the cast keeps the page's total
        // and paging values.
        return (Page<RecordListRespDTO>) page.convert(record -> BeanUtils.toBean(record, RecordListRespDTO.class));
    }

    /**
     * Counts sends beyond the first per patient for one questionnaire: total rows minus distinct
     * patients. Example: five records for three patients give 5 - 3 = 2. Every row of the
     * questionnaire is loaded to compute this.
     */
    @Override
    public Integer getQuestionnairePatientRepeatSendNum(QuestionnaireStatsParamVO paramVo) {
        List<QuestionnairePatientDO> records = list(new LambdaQueryWrapper<QuestionnairePatientDO>()
                .eq(QuestionnairePatientDO::getQuesId, paramVo.getQuesId()));
        return records.size() - (int) records.stream().map(QuestionnairePatientDO::getPatientId).distinct().count();
    }

    /**
     * Filters on patient, questionnaire and an inclusive send-time range, each applied only when
     * given, then adds parsed answers and assessment details to each row of the page.
     */
    @Override
    public PageResult<QuesStatsDetailRespDTO> queryQuestionnaireRecordPage(RecordListReqDTO reqDTO) {
        Page<QuestionnairePatientDO> page = page(new Page<>(ObjectUtil.defaultIfNull(reqDTO.getPageNo(), 1),
                ObjectUtil.defaultIfNull(reqDTO.getPageSize(), 10)), new LambdaQueryWrapper<QuestionnairePatientDO>()
                .eq(StrUtil.isNotEmpty(reqDTO.getPatientId()), QuestionnairePatientDO::getPatientId, reqDTO.getPatientId())
                .eq(StrUtil.isNotEmpty(reqDTO.getQuesId()), QuestionnairePatientDO::getQuesId, reqDTO.getQuesId())
                .ge(reqDTO.getSendStartTime() != null, QuestionnairePatientDO::getSendTime, reqDTO.getSendStartTime())
                .le(reqDTO.getSendEndTime() != null, QuestionnairePatientDO::getSendTime, reqDTO.getSendEndTime()));
        // One lookup for all ids of the current page rather than one per row.
        Map<String, List<AssessmentDetailDTO>> assessments = assessmentRecordService.getDetailMapByQuesPatientIds(
                page.getRecords().stream().map(QuestionnairePatientDO::getId).toList());
        return new PageResult<>(page.getRecords().stream().map(record -> {
            QuesStatsDetailRespDTO detail = BeanUtils.toBean(record, QuesStatsDetailRespDTO.class);
            detail.setQuestionList(toQuestionList(record));
            // Records with no assessments get an empty list instead of null.
            detail.setAssessmentList(assessments.getOrDefault(record.getId(), List.of()));
            return detail;
        }).toList(), page.getTotal());
    }

    /**
     * Shared constructor for both send paths: status starts unfilled and sendTime is the current
     * time, while the id is left for the insert to assign.
     */
    private QuestionnairePatientDO newRecord(String patientId, String quesId, String userId, String eventId) {
        QuestionnairePatientDO record = new QuestionnairePatientDO();
        record.setPatientId(patientId);
        record.setQuesId(quesId);
        record.setUserId(userId);
        record.setEventId(eventId);
        record.setStatus(STATUS_UNFILLED);
        record.setSendTime(LocalDateTime.now());
        return record;
    }

    /**
     * Each equality filter applies only when its value is neither null nor empty. Example: status
     * "0" with a questionnaire id lists that questionnaire's unfilled records, newest sent first.
     */
    private LambdaQueryWrapper<QuestionnairePatientDO> buildWrapper(QuestionnairePatientReqVO param) {
        return new LambdaQueryWrapper<QuestionnairePatientDO>()
                .eq(StrUtil.isNotEmpty(param.getPatientId()), QuestionnairePatientDO::getPatientId, param.getPatientId())
                .eq(StrUtil.isNotEmpty(param.getQuesId()), QuestionnairePatientDO::getQuesId, param.getQuesId())
                .eq(StrUtil.isNotEmpty(param.getUserId()), QuestionnairePatientDO::getUserId, param.getUserId())
                .eq(StrUtil.isNotEmpty(param.getEventId()), QuestionnairePatientDO::getEventId, param.getEventId())
                .eq(StrUtil.isNotEmpty(param.getStatus()), QuestionnairePatientDO::getStatus, param.getStatus())
                .orderByDesc(QuestionnairePatientDO::getSendTime);
    }

    private List<QuestionDetailDTO> toQuestionList(QuestionnairePatientDO record) {
        // Null or empty answers, as on an unfilled record, give an empty list without parsing.
        return StrUtil.isEmpty(record.getAnswers()) ? List.of() : JSONUtil.toList(record.getAnswers(), QuestionDetailDTO.class);
    }

    private PatientResultRespDTO toResult(QuestionnairePatientDO record) {
        // Null rows map to null, so callers can pass lookup results straight in.
        if (record == null) {
            return null;
        }
        PatientResultRespDTO result = BeanUtils.toBean(record, PatientResultRespDTO.class);
        // A missing questionnaire leaves quesName null rather than failing.
        QuestionnaireLibDO questionnaire = questionnaireLibService.getById(record.getQuesId());
        result.setQuesName(questionnaire == null ? null : questionnaire.getName());
        result.setQuestionList(toQuestionList(record));
        return result;
    }
}
