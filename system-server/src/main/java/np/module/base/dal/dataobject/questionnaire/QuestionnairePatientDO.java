/*
 * Maps one row of questionnaire_patient, one sending of a quesId to a patientId;
 * QuestionnaireLibServiceImpl filters these rows by quesId, and by userId and eventId when given,
 * to find which patients received a questionnaire.
 */
package np.module.base.dal.dataobject.questionnaire;

import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 问卷患者记录 DO，status 0 未填报、1 已填报，answers 为答题 JSON
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("questionnaire_patient")
public class QuestionnairePatientDO extends BaseDO {

    private String id;

    private String patientId;

    private String quesId;

    private String userId;

    private String eventId;

    private String status;

    private String answers;

    private LocalDateTime sendTime;

    private LocalDateTime fillTime;
}
