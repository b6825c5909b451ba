/*
 * A questionnaire definition: hospId, name and type, plus its questionList of the same
 * QuestionDetailDTO items that answers use.
 */
package np.module.base.api.questionnaire.dto.resp;

import java.util.List;

import lombok.Data;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;

/**
 * 问卷详情 Response DTO
 */
@Data
public class QuestionDetailRespDTO {

    private String id;

    private String hospId;

    private String name;

    private String type;

    private List<QuestionDetailDTO> questionList;
}
