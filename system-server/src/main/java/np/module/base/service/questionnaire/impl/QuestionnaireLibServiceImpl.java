/*
 * Reads questionnaires from questionnaire_lib and links them to patients through
 * questionnaire_patient rows. Every questionnaire returned, single or paged, passes through
 * toDetail, which copies the DO fields and parses the questions JSON into a list of
 * QuestionDetailDTO. Finding the patients of a questionnaire takes two queries: the
 * questionnaire_patient rows supply patient ids, then PatientsService loads those patients.
 */
package np.module.base.service.questionnaire.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.List;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.pojo.PageResult;
import np.framework.common.util.object.BeanUtils;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;
import np.module.base.api.questionnaire.dto.req.QuestionnaireListReqDTO;
import np.module.base.api.questionnaire.dto.resp.QuestionDetailRespDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireLibDO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;
import np.module.base.dal.mysql.questionnaire.QuestionnaireLibMapper;
import np.module.base.service.patient.PatientsService;
import np.module.base.service.questionnaire.QuestionnaireLibService;
import np.module.base.service.questionnaire.QuestionnairePatientService;
import np.module.system.controller.admin.patient.vo.PatientRespVO;

import org.springframework.stereotype.Service;

@Service
public class QuestionnaireLibServiceImpl extends ServiceImpl<QuestionnaireLibMapper, QuestionnaireLibDO> implements QuestionnaireLibService {

    @Resource
    private QuestionnairePatientService quesPatientService;

    @Resource
    private PatientsService patientsService;

    @Override
    public QuestionDetailRespDTO getQuestionnaireById(String id) {
        QuestionnaireLibDO questionnaire = getById(id);
        // An unknown id is an error here, a 404 service exception, not a null return.
        if (questionnaire == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(404, "问卷不存在"));
        }
        return toDetail(questionnaire);
    }

    @Override
    public List<PatientRespVO> getPatientsByQuestionnaireId(String quesId, String userId, String eventId) {
        // quesId is always filtered, while userId and eventId add conditions only when non-empty;
        // distinct drops repeats, so rows for patients [p1, p1, p2] load two patients.
        List<String> patientIds = quesPatientService.list(new LambdaQueryWrapper<QuestionnairePatientDO>()
                .eq(QuestionnairePatientDO::getQuesId, quesId)
                .eq(StrUtil.isNotEmpty(userId), QuestionnairePatientDO::getUserId, userId)
                .eq(StrUtil.isNotEmpty(eventId), QuestionnairePatientDO::getEventId, eventId))
                .stream().map(QuestionnairePatientDO::getPatientId).distinct().toList();
        // No matching rows returns an immutable empty list before listByIds, so no query is run
        // with an empty id list.
        return patientIds.isEmpty() ? List.of() : patientsService.listByIds(patientIds).stream()
                .map(patient -> BeanUtils.toBean(patient, PatientRespVO.class)).toList();
    }

    @Override
    public PageResult<QuestionDetailRespDTO> pageQuestionnaireList(QuestionnaireListReqDTO reqDTO) {
        // A null pageNo or pageSize falls back to 1 or 10, so a request with only pageSize 20
        // reads the first 20 rows; name is matched as a substring through LIKE, while hospId and
        // type must match exactly.
        Page<QuestionnaireLibDO> page = page(new Page<>(ObjectUtil.defaultIfNull(reqDTO.getPageNo(), 1), ObjectUtil.defaultIfNull(reqDTO.getPageSize(), 10)),
                new LambdaQueryWrapper<QuestionnaireLibDO>()
                        .eq(StrUtil.isNotEmpty(reqDTO.getHospId()), QuestionnaireLibDO::getHospId, reqDTO.getHospId())
                        .like(StrUtil.isNotEmpty(reqDTO.getName()), QuestionnaireLibDO::getName, reqDTO.getName())
                        .eq(StrUtil.isNotEmpty(reqDTO.getType()), QuestionnaireLibDO::getType, reqDTO.getType()));
        // getTotal counts every matching row, not only the rows of this page.
        return new PageResult<>(page.getRecords().stream().map(this::toDetail).toList(), page.getTotal());
    }

    private QuestionDetailRespDTO toDetail(QuestionnaireLibDO questionnaire) {
        QuestionDetailRespDTO detail = BeanUtils.toBean(questionnaire, QuestionDetailRespDTO.class);
        // Null or empty questions give an immutable empty list without parsing; any other text
        // must be a JSON array of question objects.
        detail.setQuestionList(StrUtil.isEmpty(questionnaire.getQuestions()) ? List.of()
                : JSONUtil.toList(questionnaire.getQuestions(), QuestionDetailDTO.class));
        return detail;
    }
}
