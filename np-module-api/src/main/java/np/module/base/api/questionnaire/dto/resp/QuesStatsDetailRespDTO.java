/*
 * Extends RecordListRespDTO with team, patient identity, demographic data and nested question and
 * assessment lists for a questionnaire statistics detail view; equals, hashCode and toString
 * include the parent's fields because callSuper is true.
 */
package np.module.base.api.questionnaire.dto.resp;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;
import np.module.base.api.questionnaire.dto.AssessmentDetailDTO;
import np.module.base.api.questionnaire.dto.QuestionDetailDTO;
import np.module.base.api.record.dto.resp.RecordListRespDTO;

/**
 * 问卷统计结果详情 Response DTO
 */

@ToString(callSuper = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class QuesStatsDetailRespDTO extends RecordListRespDTO {

    private String teamId;

    private String teamName;

    private String patientIdCard;

    private String gender;

    private Integer age;

    private String wxUserRelation;

    List<QuestionDetailDTO> questionList;

    List<AssessmentDetailDTO> assessmentList;
}
