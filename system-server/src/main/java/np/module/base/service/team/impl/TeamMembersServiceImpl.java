/*
 * Implements team-membership reads and writes with MyBatis-Plus lambda wrappers on TeamMembersDO
 * rows, with each call building conditions on team, hospital, user or row id. Deletes are soft:
 * they set the inherited validFlag to 0 instead of removing rows. Leader state lives in the string
 * column isLeader as "1" or "0". visibleUsers is the only method that reaches outside this class:
 * it asks TeamService which of a user's team ids resolve to team records, then collects everyone
 * in those teams.
 */
package np.module.base.service.team.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import np.framework.mybatis.core.dataobject.BaseDO;
import np.module.base.dal.dataobject.team.TeamDO;
import np.module.base.dal.dataobject.team.TeamMembersDO;
import np.module.base.dal.mysql.team.TeamMembersMapper;
import np.module.base.service.team.TeamMembersService;
import np.module.base.service.team.TeamService;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service
@Validated
public class TeamMembersServiceImpl extends ServiceImpl<TeamMembersMapper, TeamMembersDO> implements TeamMembersService {

    /**
     * Used only by visibleUsers to resolve team ids into team records.
     */
    @Resource
    private TeamService teamService;


    @Override
    public List<TeamMembersDO> getMembersByTeamId(String teamId) {
        QueryWrapper<TeamMembersDO> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(TeamMembersDO::getTeamId, teamId);
        return this.list(wrapper);
    }

    @Override
    public List<TeamMembersDO> getMembersByHospId(String hospitalId) {
        QueryWrapper<TeamMembersDO> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(TeamMembersDO::getHospId, hospitalId);
        return this.list(wrapper);
    }

    @Override
    public void delBatchByUserIdAndTeamId(List<String> delMemberIds, String teamId) {
        // Marks matching rows invalid rather than deleting them. Only rows of this team whose user
        // id is in the list change, so the same user stays in other teams.
        this.update(new UpdateWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getTeamId, teamId).in(TeamMembersDO::getUserId, delMemberIds).set(BaseDO::getValidFlag, 0));
    }

    @Override
    public void delBatchByTeamId(String teamId) {
        this.update(new UpdateWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getTeamId, teamId).set(BaseDO::getValidFlag, 0));
    }

    @Override
    public List<TeamMembersDO> listByMemberId(String memberId) {
        return this.list(new QueryWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getUserId, memberId));
    }

    @Override
    public void removeTeamLeader(String userId) {
        // Finds every row where the user is leader in any team, then clears the flag on each and
        // writes them back by id in one batch.
        List<TeamMembersDO> list = this.list(new QueryWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getUserId, userId).eq(TeamMembersDO::getIsLeader, "1"));
        // Skips the batch update when the user leads no team.
        if (list.size() > 0) {
            this.updateBatchById(list.stream().map(member -> {
                member.setIsLeader("0");
                return member;
            }).toList());
        }
    }

    @Override
    public List<String> visibleUsers(String userId) {
        // The result holds every user id found in rows of the user's teams, the user included,
        // with duplicates removed through a Set, so order is not kept. A user with no membership
        // rows, or whose teams do not resolve, gets an empty list.
        LambdaQueryWrapper<TeamMembersDO> wrapper = new QueryWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getUserId, userId);
        if (this.list(wrapper).size() > 0) {
            // Only ids of teams that TeamService returns are kept, so a team id with no team
            // record adds no members.
            List<String> teams = teamService.listByTeamIds(this.list(wrapper).stream().map(member -> member.getTeamId()).toList()).stream().map(TeamDO::getId).toList();
            if (teams.size() > 0) {
                return this.list(new QueryWrapper<TeamMembersDO>().lambda().in(TeamMembersDO::getTeamId, teams)).stream().map(member -> member.getUserId()).collect(Collectors.toSet()).stream().toList();
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public Map<String, List<TeamMembersDO>> getTeamMembersMapByIds(List<String> memberIds) {
        Map<String, List<TeamMembersDO>> res = new HashMap<>();
        // Null or empty input returns an empty map without querying.
        if (memberIds != null && memberIds.size() > 0) {
            List<TeamMembersDO> list = this.list(new QueryWrapper<TeamMembersDO>().lambda().in(TeamMembersDO::getUserId, memberIds));
            if (list != null && list.size() > 0) {
                // Groups rows by user id: rows (u1,t1), (u1,t2) and (u2,t1) give u1 mapped to its
                // t1 and t2 rows and u2 mapped to its t1 row.
                list.forEach(member -> {
                    if (!res.containsKey(member.getUserId())) {
                        res.put(member.getUserId(), new ArrayList<>());
                    }
                    res.get(member.getUserId()).add(member);
                });
            }
        }
        return res;
    }

    @Override
    public List<TeamMembersDO> getMembersInTeamId(List<String> teamIds) {
        if (teamIds != null && teamIds.size() != 0) {
            QueryWrapper<TeamMembersDO> wrapper = new QueryWrapper<>();
            wrapper.lambda().in(TeamMembersDO::getTeamId, teamIds);
            return this.list(wrapper);
        }
        return new ArrayList<>();
    }

    @Override
    public List<TeamMembersDO> listLeadTeamByMemberId(String memberId) {
        return this.list(new QueryWrapper<TeamMembersDO>().lambda().eq(TeamMembersDO::getUserId, memberId).eq(TeamMembersDO::getIsLeader, "1"));
    }

    @Override
    public void delBatchByIds(List<String> deleteMembers) {
        // Soft-deletes by the primary key of the membership row, not by user id.
        this.update(new UpdateWrapper<TeamMembersDO>().lambda().in(TeamMembersDO::getId, deleteMembers).set(BaseDO::getValidFlag, 0));
    }
}
