/*
 * Issues, refreshes and removes access tokens for several login routes: password login with
 * captcha checks, WeCom and WeChat code exchange through the user API, temporary doctor and
 * patient logins, and anonymous or ID-card patient logins. Each successful login ends in one of
 * two createTokenAfterLoginSuccess overloads. Both write a success login log through the login log
 * service, then ask the OAuth2 token service for a token and convert it into a response. Patient
 * routes pass through buildAppLogin, which reuses that flow and repackages the tokens with the
 * patient record. getUserType is the hook that sets the user type written to logs and tokens and
 * used at logout.
 */
package np.module.system.service.auth;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.annotations.VisibleForTesting;
import com.xingyuv.captcha.model.common.ResponseModel;
import com.xingyuv.captcha.model.vo.CaptchaVO;
import com.xingyuv.captcha.service.CaptchaService;

import jakarta.annotation.Resource;
import jakarta.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import np.framework.common.enums.UserTypeEnum;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.util.monitor.TracerUtils;
import np.framework.common.util.servlet.ServletUtils;
import np.framework.common.util.validation.ValidationUtils;
import np.module.base.dal.dataobject.hospital.HospitalUserDO;
import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;
import np.module.base.dal.dataobject.user.AdminUserDO;
import np.module.base.factory.BaseConfigFactory;
import np.module.base.factory.BaseRedisFactory;
import np.module.base.service.hospital.HospitalUserService;
import np.module.base.service.oauth2.OAuth2TokenService;
import np.module.base.service.patient.PatientsWxUsersService;
import np.module.system.api.logger.dto.LoginLogCreateReqDTO;
import np.module.system.api.user.WxUserApi;
import np.module.system.controller.admin.auth.vo.AuthLoginReqVO;
import np.module.system.controller.admin.auth.vo.AuthLoginRespVO;
import np.module.system.controller.admin.auth.vo.AuthSmsLoginReqVO;
import np.module.system.controller.admin.auth.vo.AuthSmsSendReqVO;
import np.module.system.controller.app.auth.vo.AppLoginRespVO;
import np.module.system.controller.app.patient.vo.PatientsWxUsersRespVO;
import np.module.system.convert.auth.AuthConvert;
import np.module.system.enums.ErrorCodeConstants;
import np.module.system.enums.logger.LoginLogTypeEnum;
import np.module.system.enums.logger.LoginResultEnum;
import np.module.system.service.logger.LoginLogService;
import np.module.system.service.member.MemberService;
import np.module.system.util.PasswordUtil;
import np.wx.api.dto.CorpConfigRespDTO;
import np.wx.api.dto.weixin.WxTokenDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * Admin 认证 Service 实现类
 *
 */
@Primary
@Service
public class AdminAuthServiceImpl implements AdminAuthService {
    private final static Logger log = LoggerFactory.getLogger(AdminAuthServiceImpl.class);
    @Resource
    private WxUserApi loginUserApi;
    @Resource
    private LoginLogService loginLogService;
    @Resource
    private OAuth2TokenService oauth2TokenService;
    @Resource
    private MemberService memberService;
    @Resource
    private PatientsWxUsersService patientsWxUsersService;
    @Resource
    private HospitalUserService hospitalUserService;
    @Resource
    private Validator validator;
    @Resource
    private CaptchaService captchaService;

    /**
     * Defaults to true when np.captcha.enable is absent; only validateCaptcha reads it, while
     * npLogin relies on the VERIFY_CODE_SWITCH config value instead.
     */
    @Value("${np.captcha.enable:true}")
    private Boolean captchaEnable;

    @Override
    public AdminUserDO authenticate(String username, String password) {

        return null;
    }

    @Override
    public AuthLoginRespVO weComLogin(String userid) {
        // The user API returns a loose map: "id" is cast to String as the account id, and
        // "user_id" goes through toString before parsing, so both numeric and text values become a
        // Long; a missing key throws NullPointerException.
        Map<String, Object> map = loginUserApi.getLoginUser(userid).getData();
        return createTokenAfterLoginSuccess((String) map.get("id"), Long.valueOf(map.get("user_id").toString()), (String) map.get("user_name"), LoginLogTypeEnum.LOGIN_WE_COM);
    }

    @Override
    public AuthLoginRespVO login(AuthLoginReqVO reqVO) {
        // 校验验证码
        validateCaptcha(reqVO);
        // 使用账号密码，进行登录
        AdminUserDO user = authenticate(reqVO.getUsername(), reqVO.getPassword());
        // 创建 Token 令牌，记录登录日志
        return createTokenAfterLoginSuccess(user.getId(), reqVO.getUsername(), LoginLogTypeEnum.LOGIN_USERNAME);
    }

    @Override
    public AuthLoginRespVO npLogin(AuthLoginReqVO reqVO) {
        // 校验验证码
        captchaVerification(reqVO.getCaptchaVerification());
        //解密密码
        String username = reqVO.getUsername();
        // The password arrives encrypted and is decrypted before authenticate sees it; the
        // username is used as received.
        String password = PasswordUtil.getPasswordUtil().decrypt(reqVO.getPassword());
        // 使用帐号/密码，进行登录
        AdminUserDO user = authenticate(username, password);
        // 创建 Token 令牌，记录登录日志
        return createTokenAfterLoginSuccess(user.getId(), username, LoginLogTypeEnum.LOGIN_USERNAME);
    }

    /**
     * Only the config value "1" enforces a check; any other value, including null, lets the login
     * through. The input must be "key_code", for example "abc_1234" gives key "abc" and code
     * "1234"; a value with no underscore or with two underscores splits into a count other than 2
     * and is rejected.
     */
    private void captchaVerification(String captchaVerification) {
        String verifyCodeSwitch = BaseConfigFactory.getStr("VERIFY_CODE_SWITCH");
        if (StrUtil.equals(verifyCodeSwitch, "1")) {
            //校验输入值是否为空
            if (StrUtil.isEmpty(captchaVerification) || (captchaVerification.split("_").length != 2))
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_LOGIN_CAPTCHA_CODE_NOT_EXISTS);
            //校验是否超时
            String key = captchaVerification.split("_")[0];
            String code = captchaVerification.split("_")[1];
            // The stored code is read and deleted before it is compared, so each key can be
            // checked only once; a retry with the same key finds nothing and gets the timeout
            // error.
            String serverCode = BaseRedisFactory.get(key);
            //删除Redis中的验证码
            BaseRedisFactory.delKey(key);
            // An empty stored value means the code expired or was already consumed.
            if (StrUtil.isEmpty(serverCode)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_LOGIN_CAPTCHA_CODE_TIMEOUT);
            }
            //校验码是否相同
            if (!serverCode.equalsIgnoreCase(code)) {
                BaseRedisFactory.delKey(key);
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_LOGIN_CAPTCHA_CODE_ERROR2);
            }
        } else if (StrUtil.equals(verifyCodeSwitch, "2")) {
        }
    }


    @Override
    public void sendSmsCode(AuthSmsSendReqVO reqVO) {
    }

    @Override
    public AuthLoginRespVO smsLogin(AuthSmsLoginReqVO reqVO) {
        return null;
    }

    /**
     * The user id comes from the caller, with null recorded as 0. The user type comes from
     * getUserType, so a subclass changes it. Trace id, user agent and client IP are read from the
     * current request context.
     */
    private void createLoginLog(Long userId, String username,
                                LoginLogTypeEnum logTypeEnum, LoginResultEnum loginResult) {
        // 插入登录日志
        LoginLogCreateReqDTO reqDTO = new LoginLogCreateReqDTO();
        reqDTO.setLogType(logTypeEnum.getType());
        reqDTO.setTraceId(TracerUtils.getTraceId());
        reqDTO.setUserId(userId == null ? 0L : userId);
        reqDTO.setUserType(getUserType().getValue());
        reqDTO.setUsername(username);
        reqDTO.setUserAgent(ServletUtils.getUserAgent());
        reqDTO.setUserIp(ServletUtils.getClientIP());
        reqDTO.setResult(loginResult.getResult());
        loginLogService.createLoginLog(reqDTO);
    }

    /**
     * Ignores the userId argument and always records 0, for failures where no numeric user is
     * known.
     */
    private void createLoginLog(String userId, String username,
                                LoginLogTypeEnum logTypeEnum, LoginResultEnum loginResult) {
        // 插入登录日志
        LoginLogCreateReqDTO reqDTO = new LoginLogCreateReqDTO();
        reqDTO.setLogType(logTypeEnum.getType());
        reqDTO.setTraceId(TracerUtils.getTraceId());
        reqDTO.setUserId(0L);
        reqDTO.setUserType(getUserType().getValue());
        reqDTO.setUsername(username);
        reqDTO.setUserAgent(ServletUtils.getUserAgent());
        reqDTO.setUserIp(ServletUtils.getClientIP());
        reqDTO.setResult(loginResult.getResult());
        loginLogService.createLoginLog(reqDTO);
    }

    /**
     * First enforces the CodeEnableGroup bean-validation constraints on the request, then hands
     * the verification token to the captcha service.
     */
    @VisibleForTesting
    void validateCaptcha(AuthLoginReqVO reqVO) {
        // 如果验证码关闭，则不进行校验
        if (!captchaEnable) {
            return;
        }
        // 校验验证码
        ValidationUtils.validate(validator, reqVO, AuthLoginReqVO.CodeEnableGroup.class);
        CaptchaVO captchaVO = new CaptchaVO();
        captchaVO.setCaptchaVerification(reqVO.getCaptchaVerification());
        ResponseModel response = captchaService.verification(captchaVO);
        // 验证不通过
        if (!response.isSuccess()) {
            // 创建登录失败日志（验证码不正确)
            createLoginLog("", reqVO.getUsername(), LoginLogTypeEnum.LOGIN_USERNAME, LoginResultEnum.CAPTCHA_CODE_ERROR);
            // The captcha service's message is attached to the thrown error so the caller sees why
            // verification failed.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_LOGIN_CAPTCHA_CODE_ERROR, response.getRepMsg());
        }
    }

    /**
     * 创建 token 令牌，记录登录日志
     *
     * @param userId   用户编号
     * @param username 用户名
     * @param logType  日志类型
     * @return 登录结果
     */
    private AuthLoginRespVO createTokenAfterLoginSuccess(Long userId, String username, LoginLogTypeEnum logType) {
        // 插入登陆日志
        createLoginLog(userId, username, logType, LoginResultEnum.SUCCESS);
        // 创建访问令牌
        OAuth2AccessTokenDO accessTokenDO = oauth2TokenService.createAccessToken(userId, getUserType().getValue(),
                "ADL", null);
        // 构建返回结果
        return AuthConvert.INSTANCE.convert(accessTokenDO);
    }

    /**
     * Called by the WeCom, WeChat, doctor and patient routes. It passes the string uid together
     * with the numeric id and a fixed single-entry role list to the token service. Unlike the Long
     * overload, it also sets userName on the response.
     */
    private AuthLoginRespVO createTokenAfterLoginSuccess(String wxUid, Long userId, String username, LoginLogTypeEnum logType) {
        List<String> roles = new ArrayList<>();
        roles.add("1155");
        // 插入登陆日志
        createLoginLog(userId, username, logType, LoginResultEnum.SUCCESS);
        // 创建访问令牌
        OAuth2AccessTokenDO accessTokenDO = oauth2TokenService.createAccessToken(wxUid, userId, getUserType().getValue(),
                "ADL", roles);
        // 构建返回结果
        AuthLoginRespVO loginRespVO = AuthConvert.INSTANCE.convert(accessTokenDO);
        loginRespVO.setUserName(username);
        return loginRespVO;
    }

    @Override
    public AuthLoginRespVO refreshToken(String refreshToken) {
        // Refreshes with the same "ADL" string used at creation; the result is only converted, so
        // userName stays unset here.
        OAuth2AccessTokenDO accessTokenDO = oauth2TokenService.refreshAccessToken(refreshToken, "ADL");
        return AuthConvert.INSTANCE.convert(accessTokenDO);
    }

    @Override
    public AuthLoginRespVO wxLogin(String code, String env) {
        // Exchanges the code and env through the user API for a user uid, system user id and nick
        // name, which become the token subject, numeric id and logged name.
        WxTokenDTO wxTokenDTO = loginUserApi.getWxUid(code, env).getData();
        return createTokenAfterLoginSuccess(wxTokenDTO.getUserUid(), wxTokenDTO.getSysUserId(), wxTokenDTO.getNickName(), LoginLogTypeEnum.LOGIN_WX);
    }

    @Override
    public String getWeChatRedirect(String redirectUrl) {
        return loginUserApi.getWeChatRedirect(redirectUrl).getData();
    }

    @Override
    public String getWcRedirect(String redirectUrl) {
        return loginUserApi.getWcRedirect(redirectUrl).getData();
    }

    @Override
    public WxTokenDTO getToken(String code) {
        return loginUserApi.getToken(code).getData();
    }

    @Override
    public void logout(String token, Integer logType) {
        // 删除访问令牌
        OAuth2AccessTokenDO accessTokenDO = oauth2TokenService.removeAccessToken(token);
        // An unknown or already-removed token returns quietly without writing a logout log.
        if (accessTokenDO == null) {
            return;
        }
        // 记录登出日志
        createLogoutLog(accessTokenDO.getUserId(), accessTokenDO.getUserType(), logType);
    }

    private void createLogoutLog(Long userId, Integer userType, Integer logType) {
        LoginLogCreateReqDTO reqDTO = new LoginLogCreateReqDTO();
        reqDTO.setLogType(logType);
        reqDTO.setTraceId(TracerUtils.getTraceId());
        reqDTO.setUserId(userId);
        reqDTO.setUserType(userType);
        // When the token's user type equals this service's type, the name comes from getUsername;
        // any other type is looked up as a member mobile number.
        if (ObjectUtil.equal(getUserType().getValue(), userType)) {
            reqDTO.setUsername(getUsername(userId));
        } else {
            reqDTO.setUsername(memberService.getMemberUserMobile(userId));
        }
        reqDTO.setUserAgent(ServletUtils.getUserAgent());
        reqDTO.setUserIp(ServletUtils.getClientIP());
        reqDTO.setResult(LoginResultEnum.SUCCESS.getResult());
        loginLogService.createLoginLog(reqDTO);
    }

    private String getUsername(Long userId) {
        // A null id returns null without any lookup.
        if (userId == null) {
            return null;
        }
        AdminUserDO user = null;
        return user != null ? user.getUsername() : null;
    }

    /**
     * Returns ADMIN here and drives the user type in login logs, created tokens and the logout
     * name branch.
     */
    protected UserTypeEnum getUserType() {
        return UserTypeEnum.ADMIN;
    }

    @Override
    public CorpConfigRespDTO getQwCorpInfo(String url) {
        return loginUserApi.getQwCorpInfo(url).getData();
    }

    @Override
    public AppLoginRespVO tcmAnonymousLogin(String hospId) {
        // 创建匿名 wx 用户（无 openId），以 unionId 唯一标识
        PatientsWxUsersRespVO vo = PatientsWxUsersRespVO.builder()
                .wxUnionId(Long.toString(IdUtil.getSnowflakeNextId(), 36))
                .name("")
                .hospId(hospId)
                .build();
        // The union id is a fresh snowflake id written in base 36, so each anonymous call creates
        // a new patient record that is reported as a new user.
        PatientsWxUsersRespVO result = patientsWxUsersService.createPatientWxUser(vo);

        return buildAppLogin(result, true);
    }

    @Override
    public AppLoginRespVO tcmIhsLogin(String idCard, String hospId, String name) {
        PatientsWxUsersRespVO existUser = null;
        // With a null or empty ID card the lookup is skipped, so a new user is always created.
        if (StrUtil.isNotEmpty(idCard)) {
            existUser = patientsWxUsersService.getUserByPatientIdCard(idCard);
        }

        boolean isNewUser = false;
        // A found record with an empty id counts as missing. A null name is stored as "" so the
        // record always has a name value.
        if (existUser == null || StrUtil.isEmpty(existUser.getId())) {
            // 创建 wx 用户，关联身份证号
            PatientsWxUsersRespVO vo = PatientsWxUsersRespVO.builder()
                    .wxUnionId(Long.toString(IdUtil.getSnowflakeNextId(), 36))
                    .name(name == null ? "" : name)
                    .hospId(hospId)
                    .idCard(idCard)
                    .build();
            existUser = patientsWxUsersService.createPatientWxUser(vo);
            isNewUser = true;
        }

        return buildAppLogin(existUser, isNewUser);
    }

    @Override
    public AuthLoginRespVO doctorTempLogin(String userUid) {
        // An unknown uid fails as bad credentials rather than creating a user.
        HospitalUserDO hospitalUserDO = hospitalUserService.getUserById(userUid);
        if (hospitalUserDO == null)
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.AUTH_LOGIN_BAD_CREDENTIALS);
        // An empty doctor name is logged and returned as "anonymous", and the login is logged
        // under the WeCom type.
        return createTokenAfterLoginSuccess(hospitalUserDO.getId(), hospitalUserDO.getUserId(),
                StrUtil.isEmpty(hospitalUserDO.getName()) ? "anonymous" : hospitalUserDO.getName(), LoginLogTypeEnum.LOGIN_WE_COM);
    }

    @Override
    public AppLoginRespVO patientTempLogin(String unionid, String hospId) {
        //判断是否已有用户存在
        PatientsWxUsersRespVO detailById = patientsWxUsersService.getDetailById(unionid, null, true);
        // A record with a non-empty id is reused and flagged as not new. Otherwise the given
        // unionid becomes the new user's union id, unlike tcmAnonymousLogin, which generates one.
        if (!(detailById == null || StrUtil.isEmpty(detailById.getId())))
            return buildAppLogin(detailById, false);

        // 创建匿名 wx 用户（无 openId），以 unionId 唯一标识
        PatientsWxUsersRespVO vo = PatientsWxUsersRespVO.builder()
                .wxUnionId(unionid).name("").hospId(hospId).build();
        PatientsWxUsersRespVO result = patientsWxUsersService.createPatientWxUser(vo);
        return buildAppLogin(result, true);
    }

    /**
     * wxUser must be non-null. An empty name becomes "anonymous". The record's id is the token's
     * string subject, and the numeric user id is fixed at -1. Access token, refresh token and
     * expiry are copied from the shared response, then the patient record and new-user flag are
     * added.
     */
    private AppLoginRespVO buildAppLogin(PatientsWxUsersRespVO wxUser, boolean isNewUser) {
        String nickName = StrUtil.isEmpty(wxUser.getName()) ? "anonymous" : wxUser.getName();
        // 复用公共 token 创建流程
        AuthLoginRespVO loginResp = createTokenAfterLoginSuccess(wxUser.getId(), -1L, nickName, LoginLogTypeEnum.LOGIN_WX);

        AppLoginRespVO appResp = new AppLoginRespVO();
        appResp.setAccessToken(loginResp.getAccessToken());
        appResp.setRefreshToken(loginResp.getRefreshToken());
        appResp.setExpiresTime(loginResp.getExpiresTime());
        appResp.setUserInfo(wxUser);
        appResp.setNewUser(isNewUser);
        return appResp;
    }
}
