/*
 * Declares the team service over MyBatis-Plus's generic IService for TeamDO. It covers listing,
 * detail, status change, add, update and delete of teams, plus id-keyed lookups and simplified
 * option lists for selection.
 */
package np.module.base.service.team;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import np.module.base.api.hospital.dto.resp.HospitalEnumRespDTO;
import np.module.base.api.team.dto.req.TeamListReqDTO;
import np.module.base.api.team.dto.resp.TeamRespDTO;
import np.module.base.dal.dataobject.team.TeamDO;

public interface TeamService extends IService<TeamDO> {
    List<TeamRespDTO> getTeamList(TeamListReqDTO reqDTO);

    TeamRespDTO getTeamById(String id);

    void changeStatus(String id, String status);

    void deleteTeam(String id);

    void updateTeam(TeamRespDTO reqDTO);

    void addTeam(TeamRespDTO reqDTO);

    List<HospitalEnumRespDTO> getSimpleTeamList(String hospitalId, String teamName, String teamCode, Boolean includeHospTeam);

    Map<String, TeamDO> getMapInTeamIds(List<String> teamIds);

    void removeTeamLeader(String userId);

    /**
     * TeamMembersServiceImpl.visibleUsers passes member team ids here and keeps only the ids of
     * the TeamDO rows that come back.
     */
    List<TeamDO> listByTeamIds(List<String> teamIdsList);

    List<TeamRespDTO> getTeamSceneList(TeamListReqDTO reqDTO);

    List<HospitalEnumRespDTO> getLoginUserLeadTeamList();

    TeamRespDTO getTeamDetailById(String teamId, String hospitalId);
}
