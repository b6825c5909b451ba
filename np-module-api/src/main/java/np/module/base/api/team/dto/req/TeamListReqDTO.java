/*
 * Team filter fields, all strings, with no paging fields.
 */
package np.module.base.api.team.dto.req;

import lombok.Data;

/**
 * 团队列表查询 Request DTO
 */
@Data
public class TeamListReqDTO {

    private String hospId;

    private String teamName;

    private String type;

    private String status;
}
