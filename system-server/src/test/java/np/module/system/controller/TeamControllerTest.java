/*
 * Exercises the team endpoints over HTTP: before each test three users of a fresh hospital are
 * inserted through JDBC and a bearer token is issued for the first, u1. addTeam posts a team and
 * then reads its id back from system_team by hospital and name, while member builds the JSON for
 * one member entry. Tests list, read, update, change status and delete teams through the
 * controller, check soft deletion directly in the valid_flag column, and check that calls without
 * the token get 401 and change nothing.
 */
package np.module.system.controller;

import cn.hutool.core.util.IdUtil;

import np.module.system.BaseApiTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class TeamControllerTest extends BaseApiTest {

    private String hosp;

    private String u1;

    private String u2;

    private String u3;

    private String token;

    @BeforeEach
    void insertHospitalUsers() {
        // fastSimpleUUID gives 32 hex characters without hyphens, so each user id is 34
        // characters, the UUID followed by -1, -2 or -3.
        hosp = IdUtil.fastSimpleUUID();
        u1 = hosp + "-1";
        u2 = hosp + "-2";
        u3 = hosp + "-3";
        for (String id : new String[]{u1, u2, u3}) {
            // Name and avatar embed the full id, while the mobile is "m" plus id.substring(24),
            // the last eight UUID characters and the suffix, ten characters in all, so the three
            // users stay distinct.
            jdbc.update("INSERT INTO hospital_user(id, hosp_id, name, avatar, mobile) VALUES (?, ?, ?, ?, ?)",
                    id, hosp, "name-" + id, "avatar-" + id, "m" + id.substring(24));
        }
        // The token belongs to u1, so endpoints that act for the logged-in user, such as the
        // led-team list, answer for u1.
        token = bearer(u1);
    }

    private MockHttpServletRequestBuilder get(String url) {
        return MockMvcRequestBuilders.get(url).header("Authorization", token);
    }

    private String addTeam(String name, String type, String members) throws Exception {
        postJson("/system/team/addTeam", "{\"hospId\":\"%s\",\"teamName\":\"%s\",\"type\":\"%s\",\"teamMembers\":[%s]}"
                .formatted(hosp, name, type, members), token).andExpect(jsonPath("$.code").value(0));
        // The add response is only checked for code 0; the id comes from the database, so team
        // names must be unique within a test.
        return jdbc.queryForObject("SELECT id FROM system_team WHERE hosp_id = ? AND team_name = ?", String.class, hosp, name);
    }

    private String member(String userId, String isLeader) {
        return "{\"memberId\":\"%s\",\"isLeader\":\"%s\"}".formatted(userId, isLeader);
    }

    @Test
    void addedTeamIsListedAndShownWithItsMembers() throws Exception {
        // u1 is sent first and marked leader, and the detail assertions on teamMembers[0] rely on
        // that order being kept.
        String id = addTeam("cardio", "DEPT", member(u1, "1") + "," + member(u2, "0"));
        postJson("/system/team/getTeamList", "{\"hospId\":\"" + hosp + "\"}", token)
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].teamMembers.length()").value(2));
        mvc.perform(get("/system/team/getTeamDetail").param("id", id))
                .andExpect(jsonPath("$.data.teamName").value("cardio"))
                .andExpect(jsonPath("$.data.teamMembers[0].memberId").value(u1))
                .andExpect(jsonPath("$.data.teamMembers[0].memberName").value("name-" + u1))
                .andExpect(jsonPath("$.data.teamMembers[0].memberAvatar").value("avatar-" + u1))
                .andExpect(jsonPath("$.data.teamMembers[0].memberMobile").value("m" + u1.substring(24)))
                .andExpect(jsonPath("$.data.teamMembers[0].isLeader").value("1"));
    }

    @Test
    void updateReplacesTheMemberSetAndSoftDeletesMembersLeftOut() throws Exception {
        String id = addTeam("follow", "FOLLOW", member(u1, "1") + "," + member(u2, "0"));
        // The update makes u2 leader, adds u3 and leaves u1 out.
        postJson("/system/team/updateTeam", "{\"id\":\"%s\",\"hospId\":\"%s\",\"teamName\":\"follow-2\",\"teamMembers\":[%s,%s]}"
                .formatted(id, hosp, member(u2, "1"), member(u3, "0")), token).andExpect(jsonPath("$.code").value(0));
        mvc.perform(get("/system/team/getTeamMemberList").param("id", id))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[?(@.memberId == '" + u2 + "')].isLeader").value("1"))
                .andExpect(jsonPath("$.data[?(@.memberId == '" + u3 + "')].isLeader").value("0"));
        // The dropped member's row stays in system_team_members with valid_flag 0 instead of being
        // deleted.
        assertThat(jdbc.queryForObject("SELECT valid_flag FROM system_team_members WHERE team_id = ? AND user_id = ?",
                Integer.class, id, u1)).isZero();
        mvc.perform(get("/system/team/getTeamDetail").param("id", id)).andExpect(jsonPath("$.data.teamName").value("follow-2"));
    }

    @Test
    void changeStatusStoresTheMappedStatus() throws Exception {
        String id = addTeam("status", "DEPT", "");
        // The status parameter is a label the controller maps to the stored code: DISABLE is
        // stored as "0", and the label sent next is stored as "1".
        mvc.perform(get("/system/team/changeStatus").param("id", id).param("status", "DISABLE"));
        mvc.perform(get("/system/team/getTeamDetail").param("id", id)).andExpect(jsonPath("$.data.status").value("0"));
        mvc.perform(get("/system/team/changeStatus").param("id", id).param("status", "启用"));
        mvc.perform(get("/system/team/getTeamDetail").param("id", id)).andExpect(jsonPath("$.data.status").value("1"));
    }

    @Test
    void deletedTeamAndItsMembersAreNoLongerListed() throws Exception {
        String id = addTeam("gone", "DEPT", member(u1, "1"));
        // Deleting the team also soft-deletes its member rows, as the valid_flag check at the end
        // shows, and the team then reads as 404.
        mvc.perform(get("/system/team/deleteTeam").param("id", id)).andExpect(jsonPath("$.code").value(0));
        postJson("/system/team/getTeamList", "{\"hospId\":\"" + hosp + "\"}", token).andExpect(jsonPath("$.data").isEmpty());
        mvc.perform(get("/system/team/getTeamDetail").param("id", id)).andExpect(jsonPath("$.code").value(404));
        assertThat(jdbc.queryForObject("SELECT valid_flag FROM system_team_members WHERE team_id = ?", Integer.class, id)).isZero();
    }

    @Test
    void simpleTeamListFiltersByTheTypeItIsGiven() throws Exception {
        String dept = addTeam("a", "DEPT", "");
        addTeam("b", "FOLLOW", "");
        mvc.perform(get("/system/team/getSimpleTeamList").param("hospId", hosp).param("type", "DEPT"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].id").value(dept)).andExpect(jsonPath("$.data[0].name").value("a"));
        // Without a type both teams of the hospital come back.
        mvc.perform(get("/system/team/getSimpleTeamList").param("hospId", hosp)).andExpect(jsonPath("$.data.length()").value(2));
    }

    @Test
    void memberListOfMinusOneListsEveryHospitalUser() throws Exception {
        // The id -1 is not a team but asks for hospital users; hasItems only requires these three,
        // leaving room for other rows.
        mvc.perform(get("/system/team/getTeamMemberList").param("id", "-1"))
                .andExpect(jsonPath("$.data[*].memberId", hasItems(u1, u2, u3)));
    }

    @Test
    void loginUserLeadTeamListHoldsOnlyTheTeamsTheUserLeads() throws Exception {
        String led = addTeam("led", "DEPT", member(u1, "1"));
        // u1 is only a plain member here, so this team must not appear in u1's led-team list.
        addTeam("member-only", "DEPT", member(u1, "0") + "," + member(u2, "1"));
        mvc.perform(get("/system/team/getLoginUserLeadTeamList"))
                .andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].id").value(led));
    }

    @Test
    void teamsAndMembersNeedALogin() throws Exception {
        String id = addTeam("locked", "DEPT", member(u1, "1"));
        // Requests meant to lack the Authorization header use MockMvcRequestBuilders.get, since
        // the local get would add the token.
        postJson("/system/team/addTeam", "{\"hospId\":\"%s\",\"teamName\":\"x\"}".formatted(hosp)).andExpect(status().isUnauthorized());
        // The status parameter goes to every path so that changeStatus is refused for the missing
        // login, not for a missing parameter.
        for (String path : new String[]{"changeStatus", "deleteTeam", "getTeamDetail", "getTeamMemberList"}) {
            mvc.perform(MockMvcRequestBuilders.get("/system/team/" + path).param("id", id).param("status", "DISABLE"))
                    .andExpect(status().isUnauthorized());
        }
        // With the token, the team still has status "1" and its one member, so none of the refused
        // calls took effect.
        mvc.perform(get("/system/team/getTeamDetail").param("id", id))
                .andExpect(jsonPath("$.data.status").value("1")).andExpect(jsonPath("$.data.teamMembers.length()").value(1));
    }

    @Test
    void missingRequiredParameterIsRefused() throws Exception {
        // Leaving out the required id yields code 400 in the body.
        mvc.perform(get("/system/team/getTeamDetail")).andExpect(jsonPath("$.code").value(400));
    }
}
