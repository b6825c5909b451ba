/*
 * Maps one row of questionnaire_lib; QuestionnaireLibServiceImpl filters on hospId, name and type
 * and turns questions into a list of QuestionDetailDTO.
 */
package np.module.base.dal.dataobject.questionnaire;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 问卷库 DO，questions 为题目列表 JSON
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("questionnaire_lib")
public class QuestionnaireLibDO extends BaseDO {

    private String id;

    private String hospId;

    private String name;

    private String type;

    private String questions;
}
