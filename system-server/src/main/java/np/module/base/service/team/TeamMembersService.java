/*
 * Declares the team-membership data service on top of MyBatis-Plus's generic IService. It adds
 * lookups of member rows by team, hospital or user, leader queries and batch soft deletes, and
 * TeamMembersServiceImpl supplies the behaviour.
 */
package np.module.base.service.team;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import np.module.base.dal.dataobject.team.TeamMembersDO;

public interface TeamMembersService extends IService<TeamMembersDO> {
    List<TeamMembersDO> getMembersByTeamId(String teamId);

    List<TeamMembersDO> getMembersByHospId(String id);

    void delBatchByIds(List<String> deleteMembers);

    void delBatchByUserIdAndTeamId(List<String> delMemberIds, String teamId);

    void delBatchByTeamId(String teamId);

    List<TeamMembersDO> listByMemberId(String memberId);

    void removeTeamLeader(String user);

    /**
     * Returns the ids of users who share at least one team with the given user.
     */
    List<String> visibleUsers(String userId);

    Map<String, List<TeamMembersDO>> getTeamMembersMapByIds(List<String> memberIds);

    List<TeamMembersDO> getMembersInTeamId(List<String> teamIds);

    List<TeamMembersDO> listLeadTeamByMemberId(String userId);
}
