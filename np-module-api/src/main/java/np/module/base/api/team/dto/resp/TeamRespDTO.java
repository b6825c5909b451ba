/*
 * A team with its hospital id, code, type and status, plus its members as TeamMemberRespDTO items.
 */
package np.module.base.api.team.dto.resp;

import java.util.List;

import lombok.Data;

/**
 * 团队 Response DTO
 */
@Data
public class TeamRespDTO {

    private String id;

    private String hospId;

    private String teamName;

    private String teamCode;

    private String type;

    private String status;

    private List<TeamMemberRespDTO> teamMembers;
}
