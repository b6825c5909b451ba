/*
 * Checks the security chain end to end: a path opened by @PermitAll answers without a token, while
 * a protected path refuses a missing or unknown bearer token.
 */
package np.module.system;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class SystemServerApplicationTest extends BaseApiTest {

    @Test
    void permitAllPathAnswersWithoutTokenWhileOthersAreRefused() throws Exception {
        // An unknown hospital still gives code 0 with empty data, showing that the request passed
        // security.
        mvc.perform(get("/system/team/getSimpleTeamList").param("hospId", "no-such-hospital"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").isEmpty());
        // With no header, the entry point answers with status 401 and body code 401.
        mvc.perform(get("/system/question/getQuestionDetail").param("id", "q1"))
                .andExpect(status().isUnauthorized()).andExpect(jsonPath("$.code").value(401));
        // A token that the service does not accept leaves no principal, so the result is the same
        // 401.
        mvc.perform(get("/system/question/getQuestionDetail").param("id", "q1").header("Authorization", "Bearer unknown"))
                .andExpect(status().isUnauthorized());
    }
}
