/*
 * Saves answers for one quesPatientId; each QuestionDetailDTO in questionList carries its own
 * answer.
 */
package np.module.base.api.questionnaire.dto.req;

import java.util.List;

import lombok.Data;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;

/**
 * 问卷结果保存 Request DTO
 */
@Data
public class QuestionnaireResultReqDTO {

    private String quesPatientId;

    private List<QuestionDetailDTO> questionList;
}
