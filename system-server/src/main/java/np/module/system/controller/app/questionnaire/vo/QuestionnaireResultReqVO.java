/*
 * Query parameters for a patient's questionnaire result, narrowed by questionnaire and event id.
 */
package np.module.system.controller.app.questionnaire.vo;

import lombok.Data;

/**
 * 问卷填报结果查询 Request VO
 */
@Data
public class QuestionnaireResultReqVO {

    private String patientId;

    private String quesId;

    private String eventId;
}
