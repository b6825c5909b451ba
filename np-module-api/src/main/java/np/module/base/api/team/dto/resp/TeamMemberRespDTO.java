/*
 * Team member details; isLeader is held as a String rather than a boolean.
 */
package np.module.base.api.team.dto.resp;

import lombok.Data;

/**
 * 团队成员 Response DTO
 */
@Data
public class TeamMemberRespDTO {

    private String memberId;

    private String memberName;

    private String memberAvatar;

    private String memberMobile;

    private String isLeader;
}
