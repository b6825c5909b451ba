/*
 * Tests the sign-in endpoints under /system/auth end to end. The TCM logins post JSON with a
 * Referer that must contain one of the words configured in BaseApiTest. Each token from a
 * successful login is then used on a protected team path to prove that the security filter accepts
 * it. The WeCom and WeChat cases depend on the wx-server answers named in their assertions, and
 * refusals are checked through the body's code field.
 */
package np.module.system.controller;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import jakarta.annotation.Resource;

import np.module.system.BaseApiTest;
import np.module.system.controller.app.auth.AppAuthController;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Sign-in jobs; the WeChat ones reach the wx-server stand-in that .ci/run starts.
 */
class AppAuthControllerTest extends BaseApiTest {

    /**
     * Held so that one test can swap its tcmAllowedReferers field by reflection.
     */
    @Resource
    private AppAuthController appAuthController;

    private JSONObject login(String path, String json) throws Exception {
        // The Referer contains np-h5, one of the allowed words. The HTTP status is not checked,
        // only the parsed body.
        return JSONUtil.parseObj(mvc.perform(post("/system/auth/" + path).header("Referer", "https://app.np-h5.cn/entry")
                .contentType("application/json").content(json)).andReturn().getResponse().getContentAsString());
    }

    private void assertTokenOpensProtectedPaths(JSONObject result) throws Exception {
        // An authenticated request to a protected path must answer 200 with code 0.
        mvc.perform(get("/system/team/getLoginUserLeadTeamList")
                        .header("Authorization", "Bearer " + result.getByPath("data.accessToken")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").value(0));
    }

    @Test
    void qrcodeLoginCreatesAnAnonymousUser() throws Exception {
        // Only a hospital id is sent; the login creates a new user that carries it.
        JSONObject result = login("login-qrcode", "{\"hospId\":\"h-qr\"}");
        assertThat(result.getByPath("data.newUser")).isEqualTo(true);
        assertThat(result.getByPath("data.userInfo.hospId")).isEqualTo("h-qr");
        assertTokenOpensProtectedPaths(result);
    }

    @Test
    void ihsLoginFindsTheUserByIdCardOrCreatesOne() throws Exception {
        // A random 18-character id card, so that the first login finds no existing user.
        String body = "{\"hospId\":\"h1\",\"idCard\":\"%s\",\"name\":\"zhang\"}".formatted(IdUtil.fastSimpleUUID().substring(0, 18));
        JSONObject first = login("login-ihs", body);
        JSONObject second = login("login-ihs", body);
        assertThat(first.getByPath("data.newUser")).isEqualTo(true);
        // The second login with the same id card finds that user: newUser is false and the id
        // matches.
        assertThat(second.getByPath("data.newUser")).isEqualTo(false);
        assertThat(second.getByPath("data.userInfo.id")).isEqualTo(first.getByPath("data.userInfo.id"));
        assertTokenOpensProtectedPaths(second);
    }

    @Test
    void uidLoginSignsInAHospitalUserAndRefusesAnUnknownOne() throws Exception {
        String uid = IdUtil.fastSimpleUUID();
        // A hospital user with user_id 7 and a name unique to this run.
        jdbc.update("INSERT INTO hospital_user(id, user_id, name) VALUES (?, 7, ?)", uid, "dr-" + uid);
        JSONObject result = login("login-by-uid", "{\"userUid\":\"" + uid + "\"}");
        assertThat(result.getByPath("data.userName")).isEqualTo("dr-" + uid);
        // Exactly one login log row is written for that user name.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM system_login_log WHERE username = ?", Integer.class, "dr-" + uid)).isOne();
        assertTokenOpensProtectedPaths(result);
        JSONObject unknown = login("login-by-uid", "{\"userUid\":\"no-such-user\"}");
        // An unknown uid is refused with AUTH_LOGIN_BAD_CREDENTIALS, its code and its message.
        assertThat(unknown.getByPath("code")).isEqualTo(1_002_000_000);
        assertThat(unknown.getByPath("msg")).isEqualTo("登录失败，账号密码不正确");
    }

    @Test
    void unionIdLoginReusesTheUserOfThatUnionId() throws Exception {
        // A random uid, so that the first login creates a user.
        String body = "{\"userUid\":\"%s\",\"hospId\":\"h1\"}".formatted(IdUtil.fastSimpleUUID());
        JSONObject first = login("login-by-unionid", body);
        JSONObject second = login("login-by-unionid", body);
        assertThat(first.getByPath("data.newUser")).isEqualTo(true);
        assertThat(second.getByPath("data.newUser")).isEqualTo(false);
        // The same uid and hospital reuse the existing user.
        assertThat(second.getByPath("data.userInfo.id")).isEqualTo(first.getByPath("data.userInfo.id"));
        assertTokenOpensProtectedPaths(second);
    }

    @Test
    void configuredRefererWordsRefuseOtherSources() throws Exception {
        // A request without a Referer is refused with code 403.
        postJson("/system/auth/login-qrcode", "{\"hospId\":\"h1\"}").andExpect(jsonPath("$.code").value(403));
        // A Referer containing none of the configured words is refused the same way.
        mvc.perform(post("/system/auth/login-qrcode")
                        .header("Referer", "https://evil.example/").contentType("application/json").content("{\"hospId\":\"h1\"}"))
                .andExpect(jsonPath("$.code").value(403));
        // An allowed Referer succeeds with code 0.
        assertThat(login("login-qrcode", "{\"hospId\":\"h1\"}").getByPath("code")).isEqualTo(0);
    }

    @Test
    void unsetRefererWordsRefuseEveryTemporaryLogin() throws Exception {
        String uid = IdUtil.fastSimpleUUID();
        jdbc.update("INSERT INTO hospital_user(id, user_id, name) VALUES (?, 7, ?)", uid, "dr-" + uid);
        // Keeps the configured words so that finally can restore them for the other tests sharing
        // this context.
        Object words = ReflectionTestUtils.getField(appAuthController, "tcmAllowedReferers");
        ReflectionTestUtils.setField(appAuthController, "tcmAllowedReferers", "");
        try {
            // With the word list emptied, both logins are refused with 403, even for a real
            // hospital user.
            assertThat(login("login-by-uid", "{\"userUid\":\"" + uid + "\"}").getByPath("code")).isEqualTo(403);
            assertThat(login("login-by-unionid", "{\"userUid\":\"u-" + uid + "\",\"hospId\":\"h1\"}").getByPath("code")).isEqualTo(403);
        } finally {
            ReflectionTestUtils.setField(appAuthController, "tcmAllowedReferers", words);
        }
    }

    @Test
    void weComAndWeChatLoginsSignInTheUserThatWxServerNames() throws Exception {
        // WeCom login by code: the user name is the prefix 企微用户- followed by the code.
        JSONObject weCom = JSONUtil.parseObj(mvc.perform(get("/system/auth/login-wc").param("code", "li"))
                .andReturn().getResponse().getContentAsString());
        assertThat(weCom.getByPath("data.userName")).isEqualTo("企微用户-li");
        assertTokenOpensProtectedPaths(weCom);
        JSONObject weChat = JSONUtil.parseObj(mvc.perform(get("/system/auth/login-wx").param("code", "c9").param("env", "dev"))
                .andReturn().getResponse().getContentAsString());
        // WeChat login by code and env: the user name joins code and env, and the stored token's
        // wx_uid is wx- followed by the code.
        assertThat(weChat.getByPath("data.userName")).isEqualTo("微信用户-c9@dev");
        assertThat(jdbc.queryForObject("SELECT wx_uid FROM system_oauth2_access_token WHERE access_token = ?", String.class,
                weChat.getByPath("data.accessToken"))).isEqualTo("wx-c9");
    }

    @Test
    void wxServerAnswersArePassedOn() throws Exception {
        // The redirectUrl comes back percent-encoded as redirect_uri in the returned link.
        mvc.perform(get("/system/auth/wechat-redirect").param("redirectUrl", "http://h5/a"))
                .andExpect(jsonPath("$.data").value(containsString("redirect_uri=http%3A%2F%2Fh5%2Fa")));
        mvc.perform(get("/system/auth/wc-redirect").param("redirectUrl", "http://h5/b"))
                .andExpect(jsonPath("$.data").value(containsString("redirect_uri=http%3A%2F%2Fh5%2Fb")));
        // The token exchange returns a user uid built from the code.
        mvc.perform(get("/system/auth/wc-token").param("code", "t1")).andExpect(jsonPath("$.data.userUid").value("wx-t1"));
        // The corp info echoes the requested url.
        mvc.perform(get("/system/auth/getQwCorpInfo").param("url", "http://h5/c")).andExpect(jsonPath("$.data.url").value("http://h5/c"));
    }

    @Test
    void expiredTokenIsRefused() throws Exception {
        String bearer = bearer("someone");
        // Moves the token's expiry one minute into the past in the database; substring(7) strips
        // the Bearer prefix to match the stored token.
        jdbc.update("UPDATE system_oauth2_access_token SET expires_time = NOW() - INTERVAL 1 MINUTE WHERE access_token = ?", bearer.substring(7));
        // The expired token no longer authenticates, so the protected path answers 401.
        mvc.perform(get("/system/team/getLoginUserLeadTeamList").header("Authorization", bearer)).andExpect(status().isUnauthorized());
    }
}
