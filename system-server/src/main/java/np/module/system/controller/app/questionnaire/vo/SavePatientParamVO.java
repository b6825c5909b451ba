/*
 * Request body that saves a patient record against a questionnaire, a user and an event.
 */
package np.module.system.controller.app.questionnaire.vo;

import lombok.Data;

/**
 * 问卷患者记录保存 Request VO
 */
@Data
public class SavePatientParamVO {

    private String patientId;

    private String quesId;

    private String userId;

    private String eventId;
}
