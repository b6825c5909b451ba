package np.module.base.service.questionnaire;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import np.module.base.api.questionnaire.dto.AssessmentDetailDTO;
import np.module.base.api.questionnaire.dto.req.AssessmentSaveReqDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireAssessmentRecordDO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;

/**
 * 问卷评估结果记录Service接口
 */
public interface QuestionnaireAssessmentRecordService extends IService<QuestionnaireAssessmentRecordDO> {

    /**
     * 根据问卷患者记录ID查询该记录的所有评估结果记录
     *
     * @param quesPatientId 问卷患者记录ID
     * @return 评估结果记录列表
     */
    List<QuestionnaireAssessmentRecordDO> listByQuesPatientId(String quesPatientId);

    /**
     * 根据问卷患者记录ID删除该记录的所有评估结果记录
     *
     * @param quesPatientId 问卷患者记录ID
     * @return 是否删除成功
     */
    boolean removeByQuesPatientId(String quesPatientId);

    /**
     * 保存或更新评估记录详情
     *
     * @param assessmentSaveReqDTO 评估结果
     * @param questionnairePatientDO 问卷患者记录
     */
    void saveQuestionnaireAssessmentRecord(AssessmentSaveReqDTO assessmentSaveReqDTO,
                                           QuestionnairePatientDO questionnairePatientDO);

    /**
     * 根据问卷患者记录ID获取评估结果详情列表
     *
     * @param quesPatientId 问卷填报记录ID
     * @return 评估结果详情列表
     */
    List<AssessmentDetailDTO> getDetailListByQuesPatientId(String quesPatientId);

    /**
     * 根据问卷患者记录ID获取详情列表Map
     *
     * @param quesPatientIds 问卷患者记录ID
     * @return 详情列表Map
     */
    Map<String, List<AssessmentDetailDTO>> getDetailMapByQuesPatientIds(List<String> quesPatientIds);

    /**
     * 根据问卷ID获取评估结果详情
     *
     * @param quesId 问卷ID
     * @return 按问卷患者记录ID分组的评估结果详情Map
     */
    Map<String, List<AssessmentDetailDTO>> getAssessmentDetailMap(String quesId);
}
