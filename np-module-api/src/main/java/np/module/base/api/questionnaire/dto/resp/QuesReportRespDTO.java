/*
 * Totals per questionnaire: sendNum and fillNum, both nullable Long values beside the quesId and
 * quesName.
 */
package np.module.base.api.questionnaire.dto.resp;

import lombok.Data;

/**
 * 问卷汇总 Response DTO
 */
@Data
public class QuesReportRespDTO {

    private String quesId;

    private String quesName;

    private Long sendNum;

    private Long fillNum;
}
