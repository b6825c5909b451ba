/*
 * Optional filters for patient questionnaire records; empty values are skipped, and a null page
 * number or size defaults to 1 and 10.
 */
package np.module.system.controller.admin.questionnaire.vo.req;

import lombok.Data;

/**
 * 问卷患者记录查询 Request VO
 */
@Data
public class QuestionnairePatientReqVO {

    private String patientId;

    private String quesId;

    private String userId;

    private String eventId;

    private String status;

    private Integer pageNo;

    private Integer pageSize;
}
