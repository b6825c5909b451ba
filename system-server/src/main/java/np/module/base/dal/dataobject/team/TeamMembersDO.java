/*
 * Maps one row of system_team_members, linking a userId to a team by teamId; the row carries its
 * own hospId, and isLeader is a String flag, not a boolean.
 */
package np.module.base.dal.dataobject.team;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 团队成员 DO，isLeader 为 "1" 表示组长
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_team_members")
public class TeamMembersDO extends BaseDO {

    private String id;

    private String teamId;

    private String hospId;

    private String userId;

    private String isLeader;
}
