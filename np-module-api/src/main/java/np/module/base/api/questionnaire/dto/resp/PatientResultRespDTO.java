/*
 * One patient's filled questionnaire: header fields such as status and quesName, plus the
 * questionList with its answers.
 */
package np.module.base.api.questionnaire.dto.resp;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;

/**
 * 问卷填报结果 Response DTO
 */
@Data
public class PatientResultRespDTO {

    private String id;

    private String patientId;

    private String quesId;

    private String quesName;

    private String status;

    /**
     * A LocalDateTime, so the fill time carries no zone or offset.
     */
    private LocalDateTime fillTime;

    private List<QuestionDetailDTO> questionList;
}
