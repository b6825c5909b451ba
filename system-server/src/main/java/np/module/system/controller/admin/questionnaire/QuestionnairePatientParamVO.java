/*
 * Input for saveBatchPatients: one record per patient id, all sharing quesId, userId and eventId.
 */
package np.module.system.controller.admin.questionnaire;

import java.util.List;

import lombok.Data;

/**
 * 问卷批量发送 Request VO
 */
@Data
public class QuestionnairePatientParamVO {

    private String quesId;

    private List<String> patientIds;

    private String userId;

    private String eventId;
}
