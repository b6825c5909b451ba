/*
 * Questionnaire send-record response, saying which questionnaire went to which patient, its status
 * and when it was sent.
 */
package np.module.system.controller.app.patient.vo.resp;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 问卷发送记录 Response VO
 */
@Data
public class MessageRecordRespVO {

    private String id;

    private String patientId;

    private String quesId;

    private String status;

    private LocalDateTime sendTime;
}
