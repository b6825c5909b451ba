/*
 * Request body for saving assessment results in bulk: one quesPatientId plus a list of
 * AssessmentDetailDTO entries, each of which also carries its own quesPatientId.
 */
package np.module.base.api.questionnaire.dto.req;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;
import np.module.base.api.questionnaire.dto.AssessmentDetailDTO;

/**
 * 体质测评结果保存 Request DTO
 */
@Data
@Accessors(chain = true)
public class AssessmentSaveReqDTO implements Serializable {

    private String quesPatientId;

    private List<AssessmentDetailDTO> assessmentList;
}
