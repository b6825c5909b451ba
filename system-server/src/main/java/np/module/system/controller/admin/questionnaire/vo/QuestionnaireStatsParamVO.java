/*
 * Selects the questionnaire whose repeat sends are counted.
 */
package np.module.system.controller.admin.questionnaire.vo;

import lombok.Data;

/**
 * 问卷统计 Request VO
 */
@Data
public class QuestionnaireStatsParamVO {

    private String quesId;
}
