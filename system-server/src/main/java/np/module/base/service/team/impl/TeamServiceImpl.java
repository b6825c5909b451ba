/*
 * Manages teams and their member rows. Reads return a team with its members, whose name, avatar
 * and mobile come from hospital users. Writes keep the team row and its member rows in step inside
 * transactions. Updates compare requested members with stored ones by user id, deleting those
 * dropped and inserting or updating the rest through saveMembers. Other methods return id and name
 * pairs for selection lists and look up the teams led by the logged-in user.
 */
package np.module.base.service.team.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.util.object.BeanUtils;
import np.module.base.api.hospital.dto.resp.HospitalEnumRespDTO;
import np.module.base.api.team.dto.req.TeamListReqDTO;
import np.module.base.api.team.dto.resp.TeamMemberRespDTO;
import np.module.base.api.team.dto.resp.TeamRespDTO;
import np.module.base.dal.dataobject.hospital.HospitalUserDO;
import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;
import np.module.base.dal.dataobject.team.TeamDO;
import np.module.base.dal.dataobject.team.TeamMembersDO;
import np.module.base.dal.mysql.team.TeamMapper;
import np.module.base.service.hospital.HospitalUserService;
import np.module.base.service.team.TeamMembersService;
import np.module.base.service.team.TeamService;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TeamServiceImpl extends ServiceImpl<TeamMapper, TeamDO> implements TeamService {

    /**
     * Owns the team member rows that are read, saved and deleted here.
     */
    @Resource
    private TeamMembersService teamMembersService;

    /**
     * Source of member display details in buildTeamResp.
     */
    @Resource
    private HospitalUserService hospitalUserService;

    @Override
    public List<TeamRespDTO> getTeamList(TeamListReqDTO reqDTO) {
        // buildTeamResp runs its own member and user queries for each team.
        return list(buildWrapper(reqDTO)).stream().map(this::buildTeamResp).toList();
    }

    @Override
    public TeamRespDTO getTeamById(String id) {
        TeamDO team = getById(id);
        if (team == null) {
            // Unknown ids raise error code 404 instead of returning null, unlike
            // getTeamDetailById.
            throw ServiceExceptionUtil.exception(new ErrorCode(404, "团队不存在"));
        }
        return buildTeamResp(team);
    }

    @Override
    public void changeStatus(String id, String status) {
        // Only id and status are set, so under MyBatis-Plus's default null-skipping update
        // strategy no other column is overwritten.
        TeamDO team = new TeamDO();
        team.setId(id);
        team.setStatus(status);
        updateById(team);
    }

    /**
     * The team row and its members are removed in one transaction, so a failed member delete also
     * keeps the team.
     */
    @Override
    @Transactional
    public void deleteTeam(String id) {
        removeById(id);
        teamMembersService.delBatchByTeamId(id);
    }

    @Override
    @Transactional
    public void updateTeam(TeamRespDTO reqDTO) {
        // Team fields are written first. Member reconciliation then uses the stored rows keyed by
        // user id, keeping the first row when a user appears twice.
        updateById(BeanUtils.toBean(reqDTO, TeamDO.class));
        Map<String, TeamMembersDO> existMembers = teamMembersService.getMembersByTeamId(reqDTO.getId()).stream()
                .collect(Collectors.toMap(TeamMembersDO::getUserId, Function.identity(), (a, b) -> a));
        // A null member list counts as empty, which deletes every existing member.
        List<TeamMemberRespDTO> members = CollUtil.emptyIfNull(reqDTO.getTeamMembers());
        // 不在新成员列表中的成员被删除
        List<String> memberIds = members.stream().map(TeamMemberRespDTO::getMemberId).toList();
        // Example: stored users u1 and u2 with new list u2 and u3 delete u1, update u2 in place
        // and insert u3.
        List<String> deleteMembers = existMembers.values().stream()
                .filter(member -> !memberIds.contains(member.getUserId())).map(TeamMembersDO::getId).toList();
        if (!deleteMembers.isEmpty()) {
            teamMembersService.delBatchByIds(deleteMembers);
        }
        saveMembers(reqDTO.getId(), reqDTO.getHospId(), members, existMembers);
    }

    @Override
    @Transactional
    public void addTeam(TeamRespDTO reqDTO) {
        // The team is saved before its members so that its generated id is available to them.
        // Passing an empty map makes every member an insert.
        TeamDO team = BeanUtils.toBean(reqDTO, TeamDO.class);
        save(team);
        saveMembers(team.getId(), team.getHospId(), CollUtil.emptyIfNull(reqDTO.getTeamMembers()), Map.of());
    }

    /**
     * 新成员插入，已有成员更新组长标记
     */
    private void saveMembers(String teamId, String hospId, List<TeamMemberRespDTO> members, Map<String, TeamMembersDO> existMembers) {
        // saveOrUpdateBatch inserts rows whose id is null and updates the rest by id, which is why
        // an existing member's id is copied over.
        teamMembersService.saveOrUpdateBatch(members.stream().map(member -> {
            TeamMembersDO teamMember = new TeamMembersDO();
            TeamMembersDO exist = existMembers.get(member.getMemberId());
            teamMember.setId(exist == null ? null : exist.getId());
            teamMember.setTeamId(teamId);
            teamMember.setHospId(hospId);
            teamMember.setUserId(member.getMemberId());
            // Any value other than "1", null included, is stored as "0".
            teamMember.setIsLeader("1".equals(member.getIsLeader()) ? "1" : "0");
            return teamMember;
        }).toList());
    }

    /**
     * @param teamType 团队类型，唯一调用方按此位置传入类型
     */
    @Override
    public List<HospitalEnumRespDTO> getSimpleTeamList(String hospitalId, String teamType, String teamCode, Boolean includeHospTeam) {
        // The hospital id is always applied; type and code narrow the list only when non-empty.
        return list(new LambdaQueryWrapper<TeamDO>().eq(TeamDO::getHospId, hospitalId)
                .eq(StrUtil.isNotEmpty(teamType), TeamDO::getType, teamType)
                .eq(StrUtil.isNotEmpty(teamCode), TeamDO::getTeamCode, teamCode))
                .stream().map(team -> new HospitalEnumRespDTO(team.getId(), team.getTeamName())).toList();
    }

    @Override
    public Map<String, TeamDO> getMapInTeamIds(List<String> teamIds) {
        // Keyed by team id; a null or empty list gives an empty map without a query.
        return listByTeamIds(teamIds).stream().collect(Collectors.toMap(TeamDO::getId, Function.identity()));
    }

    @Override
    public void removeTeamLeader(String userId) {
        teamMembersService.removeTeamLeader(userId);
    }

    @Override
    public List<TeamDO> listByTeamIds(List<String> teamIdsList) {
        // Skips the query when there are no ids, avoiding an empty IN list.
        return CollUtil.isEmpty(teamIdsList) ? List.of() : listByIds(teamIdsList);
    }

    @Override
    public List<TeamRespDTO> getTeamSceneList(TeamListReqDTO reqDTO) {
        // Same filters as getTeamList, but members are not loaded.
        return list(buildWrapper(reqDTO)).stream().map(team -> BeanUtils.toBean(team, TeamRespDTO.class)).toList();
    }

    @Override
    public List<HospitalEnumRespDTO> getLoginUserLeadTeamList() {
        // The authenticated principal is cast to OAuth2AccessTokenDO, and its wxUid is the member
        // id used to find the teams this user leads.
        OAuth2AccessTokenDO loginUser = (OAuth2AccessTokenDO) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<String> teamIds = teamMembersService.listLeadTeamByMemberId(loginUser.getWxUid()).stream()
                .map(TeamMembersDO::getTeamId).toList();
        return listByTeamIds(teamIds).stream().map(team -> new HospitalEnumRespDTO(team.getId(), team.getTeamName())).toList();
    }

    @Override
    public TeamRespDTO getTeamDetailById(String teamId, String hospitalId) {
        // Matches both id and hospital, so a team of another hospital comes back as null rather
        // than as an error.
        TeamDO team = getOne(new LambdaQueryWrapper<TeamDO>().eq(TeamDO::getId, teamId).eq(TeamDO::getHospId, hospitalId));
        return team == null ? null : buildTeamResp(team);
    }

    private LambdaQueryWrapper<TeamDO> buildWrapper(TeamListReqDTO reqDTO) {
        // The team name is a LIKE match and the other filters are exact, each applied only when
        // non-empty.
        return new LambdaQueryWrapper<TeamDO>()
                .eq(StrUtil.isNotEmpty(reqDTO.getHospId()), TeamDO::getHospId, reqDTO.getHospId())
                .like(StrUtil.isNotEmpty(reqDTO.getTeamName()), TeamDO::getTeamName, reqDTO.getTeamName())
                .eq(StrUtil.isNotEmpty(reqDTO.getType()), TeamDO::getType, reqDTO.getType())
                .eq(StrUtil.isNotEmpty(reqDTO.getStatus()), TeamDO::getStatus, reqDTO.getStatus());
    }

    /**
     * 团队及其成员（成员信息取自医院用户）
     */
    private TeamRespDTO buildTeamResp(TeamDO team) {
        TeamRespDTO resp = BeanUtils.toBean(team, TeamRespDTO.class);
        List<TeamMembersDO> members = teamMembersService.getMembersByTeamId(team.getId());
        // A team without members runs no user query.
        Map<String, HospitalUserDO> users = members.isEmpty() ? Map.of() : hospitalUserService
                .listByIds(members.stream().map(TeamMembersDO::getUserId).toList()).stream()
                .collect(Collectors.toMap(HospitalUserDO::getId, Function.identity()));
        resp.setTeamMembers(members.stream().map(member -> {
            TeamMemberRespDTO dto = new TeamMemberRespDTO();
            HospitalUserDO user = users.get(member.getUserId());
            dto.setMemberId(member.getUserId());
            dto.setIsLeader(member.getIsLeader());
            // Members with no matching hospital user keep a null name, avatar and mobile.
            if (user != null) {
                dto.setMemberName(user.getName());
                dto.setMemberAvatar(user.getAvatar());
                dto.setMemberMobile(user.getMobile());
            }
            return dto;
        }).toList());
        return resp;
    }
}
