/*
 * Maps one row of questionnaire_assessment_record, tying a result, resultType and score to a
 * patient, a questionnaire and a quesPatientId.
 */
package np.module.base.dal.dataobject.questionnaire;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 问卷评估结果记录 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("questionnaire_assessment_record")
public class QuestionnaireAssessmentRecordDO extends BaseDO {

    private String id;

    private String quesPatientId;

    private String patientId;

    private String quesId;

    private String result;

    private String resultType;

    /**
     * Boxed Double, so a row with no score reads back as null rather than 0.
     */
    private Double score;
}
