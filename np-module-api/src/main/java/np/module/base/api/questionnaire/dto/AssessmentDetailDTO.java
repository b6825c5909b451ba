/*
 * Carries one constitution assessment result (type, result text and score) linked to a patient by
 * quesPatientId, with Lombok chainable accessors.
 */
package np.module.base.api.questionnaire.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 体质测评结果详情 Response DTO
 */
@Data
@Accessors(chain = true)
public class AssessmentDetailDTO implements Serializable {

    private String id;

    private String quesPatientId;

    private String type;

    private String result;

    private Double score;
}
