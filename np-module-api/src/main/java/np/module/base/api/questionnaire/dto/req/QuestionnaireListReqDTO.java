/*
 * Filter fields plus pageNo and pageSize; every field is a nullable wrapper type.
 */
package np.module.base.api.questionnaire.dto.req;

import lombok.Data;

/**
 * 问卷列表查询 Request DTO
 */
@Data
public class QuestionnaireListReqDTO {

    private String hospId;

    private String name;

    private String type;

    private Integer pageNo;

    private Integer pageSize;
}
