/*
 * Optional questionnaire filter and paging for the per-questionnaire summary report.
 */
package np.module.system.controller.admin.questionnaire.vo.req;

import lombok.Data;

/**
 * 问卷汇总查询 Request VO
 */
@Data
public class QuestionnaireStatsReqVO {

    private String quesId;

    private Integer pageNo;

    private Integer pageSize;
}
