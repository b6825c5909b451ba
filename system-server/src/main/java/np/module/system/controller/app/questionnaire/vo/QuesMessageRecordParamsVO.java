/*
 * Query parameters for questionnaire send records, narrowed by questionnaire, user and event ids.
 */
package np.module.system.controller.app.questionnaire.vo;

import lombok.Data;

/**
 * 问卷发送记录查询 Request VO
 */
@Data
public class QuesMessageRecordParamsVO {

    private String quesId;

    private String userId;

    private String eventId;
}
