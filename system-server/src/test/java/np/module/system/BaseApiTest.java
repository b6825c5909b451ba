/*
 * Common base for API tests: one started server, reached in-process through MockMvc or over HTTP
 * by Feign clients. JdbcTemplate seeds and checks rows, and OAuth2TokenService issues tokens.
 * Subclasses inherit identical annotations, so Spring's test context cache lets them share one
 * context.
 */
package np.module.system;

import jakarta.annotation.Resource;

import np.module.base.service.oauth2.OAuth2TokenService;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Boots the whole system-server once (database np_system_test, port 48181, TCM login Referer words np-h5 and tcm)
 * for every API test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {"server.port=48181",
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/np_system_test?createDatabaseIfNotExist=true",
        "np.security.tcm-login.allowed-referers=np-h5, tcm"})
@AutoConfigureMockMvc
public abstract class BaseApiTest {

    @Resource
    protected MockMvc mvc;

    @Resource
    protected JdbcTemplate jdbc;

    @Resource
    protected OAuth2TokenService oauth2TokenService;

    /**
     * A bearer header for a fresh token of the given user id.
     */
    protected String bearer(String wxUid) {
        // Issues a real token through the same service the security filter checks, so the header
        // passes authentication; the remaining arguments are fixed for every caller.
        return "Bearer " + oauth2TokenService.createAccessToken(wxUid, 1L, 1, "ADL", null).getAccessToken();
    }

    protected ResultActions postJson(String url, String json, String... bearer) throws Exception {
        MockHttpServletRequestBuilder request = post(url).contentType(MediaType.APPLICATION_JSON).content(json);
        // Only the first bearer value is used; with none, the request has no Authorization header
        // and runs anonymously.
        return mvc.perform(bearer.length == 0 ? request : request.header("Authorization", bearer[0]));
    }
}
