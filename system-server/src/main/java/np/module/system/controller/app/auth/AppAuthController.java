/*
 * Serves the login endpoints under /system/auth. Every endpoint is open through @PermitAll and
 * delegates to the AdminAuthService bean named appAuthServiceImpl. The WeChat and WeCom flows pass
 * a code or redirect URL straight through. The four TCM and temporary logins first run
 * checkTcmReferer, which compares the Referer header with the comma-separated tcmAllowedReferers
 * property and throws AccessDeniedException on any mismatch. Those four endpoints share
 * AppTcmLoginReqVO, each reading only the fields its service call needs. Operation logging is
 * switched off on every endpoint except login-wx.
 */
package np.module.system.controller.app.auth;

import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.annotation.security.PermitAll;
import jakarta.servlet.http.HttpServletRequest;

import java.util.Arrays;

import np.framework.common.pojo.CommonResult;
import np.framework.operatelog.core.annotations.OperateLog;
import np.module.system.controller.admin.auth.vo.AuthLoginRespVO;
import np.module.system.controller.app.auth.vo.AppLoginRespVO;
import np.module.system.controller.app.auth.vo.AppTcmLoginReqVO;
import np.module.system.service.auth.AdminAuthService;
import np.wx.api.dto.CorpConfigRespDTO;
import np.wx.api.dto.weixin.WxTokenDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static np.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 认证")
@RestController
@RequestMapping("/system/auth")
@Validated
public class AppAuthController {

    /**
     * Used only by checkTcmReferer to log rejected sources.
     */
    private static final Logger log = LoggerFactory.getLogger(AppAuthController.class);

    /**
     * Binds by bean name, so this controller uses the app-side implementation of the shared
     * AdminAuthService interface.
     */
    @Resource(name = "appAuthServiceImpl")
    private AdminAuthService authService;

    /** TCM 来源白名单（逗号分隔 Referer 关键字） */
    @Value("${np.security.tcm-login.allowed-referers:}")
    private String tcmAllowedReferers;

    @PermitAll
    @GetMapping("/login-wc")
    @Operation(summary = "企业微信扫码登录")
    @OperateLog(enable = false)
    public CommonResult<AuthLoginRespVO> loginWecomQr(@RequestParam String code) {
        // The QR-scan code is handed to the service, which produces the login response.
        return success(authService.weComLogin(code));
    }

    @PermitAll
    @GetMapping("/wechat-redirect")
    @Operation(summary = "获取微信授权回调地址")
    @Parameter(name = "redirectUrl", description = "回调地址", required = true)
    @OperateLog(enable = false)
    public CommonResult<String> wechatRedirect(@RequestParam("redirectUrl") String redirectUrl) {
        // Returns the authorization URL the service builds around the given redirect address.
        return success(authService.getWeChatRedirect(redirectUrl));
    }

    @PermitAll
    @GetMapping("/login-wx")
    @Operation(summary = "微信小程序登录(患者端、医生端服务)")
    public CommonResult<AuthLoginRespVO> loginWx(@RequestParam("code") String code,
                                                 @RequestParam(value = "env", required = false) String env) {
        // env is optional and passed as null when absent.
        return success(authService.wxLogin(code, env));
    }

    @PermitAll
    @GetMapping("/wc-redirect")
    @Operation(summary = "获取企业微信授权回调地址")
    @Parameter(name = "redirectUrl", description = "回调地址", required = true)
    @OperateLog(enable = false)
    public CommonResult<String> wcRedirect(@RequestParam("redirectUrl") String redirectUrl) {
        // Same shape as the WeChat redirect endpoint, but delegates to the WeCom variant.
        return success(authService.getWcRedirect(redirectUrl));
    }

    @PermitAll
    @GetMapping("/wc-token")
    @Operation(summary = "获取微信用户授权信息")
    @Parameter(name = "code", description = "授权码", required = true)
    @OperateLog(enable = false)
    public CommonResult<WxTokenDTO> getToken(@RequestParam("code") String code) {
        // Exchanges the authorization code for the token data through the service.
        return success(authService.getToken(code));
    }

    @PermitAll
    @GetMapping("/getQwCorpInfo")
    @Operation(summary = "获取企业微信信息")
    @Parameter(name = "url", description = "回调地址", required = true)
    @OperateLog(enable = false)
    public CommonResult<CorpConfigRespDTO> getQwCorpInfo(@RequestParam("url") String url) {
        // The page URL goes to the service, which returns the corp config for that page.
        return CommonResult.success(authService.getQwCorpInfo(url));
    }

    // ==================== TCM 多入口登录 ====================

    /**
     * TCM 匿名登录（二维码来源无微信授权）
     */
    @PostMapping("/login-qrcode")
    @PermitAll
    @Operation(summary = "TCM 匿名登录(二维码无微信授权入口)")
    @OperateLog(enable = false)
    public CommonResult<AppLoginRespVO> loginAnonymous(@RequestBody AppTcmLoginReqVO reqVO,
                                                       HttpServletRequest request) {
        // The source check runs before the service call, so a rejected request never reaches the
        // login logic.
        checkTcmReferer(request);
        // Only hospId is read from the shared request object.
        return success(authService.tcmAnonymousLogin(reqVO.getHospId()));
    }

    /**
     * TCM IHS 登录（互联网医院跳转入口）
     */
    @PostMapping("/login-ihs")
    @PermitAll
    @Operation(summary = "TCM IHS 登录(互联网医院跳转入口)")
    @OperateLog(enable = false)
    public CommonResult<AppLoginRespVO> loginIhs(@RequestBody AppTcmLoginReqVO reqVO,
                                                 HttpServletRequest request) {
        checkTcmReferer(request);
        // Reads idCard, hospId and name, in that order, to match the service signature.
        return success(authService.tcmIhsLogin(reqVO.getIdCard(), reqVO.getHospId(), reqVO.getName()));
    }

    // ==================== 临时登录入口 ====================

    /**
     * 医生临时登录（企微工作台直达）
     */
    @PostMapping("/login-by-uid")
    @PermitAll
    @Operation(summary = "医生临时登录(企微工作台 patient_id 直达)")
    @OperateLog(enable = false)
    public CommonResult<AuthLoginRespVO> loginByUid(@RequestBody AppTcmLoginReqVO reqVO,
                                                    HttpServletRequest request) {
        checkTcmReferer(request);
        // Only userUid is used for the doctor login.
        return success(authService.doctorTempLogin(reqVO.getUserUid()));
    }

    /**
     * 患者 H5 临时登录（微信公众号服务号入口）
     */
    @PostMapping("/login-by-unionid")
    @PermitAll
    @Operation(summary = "患者 H5 临时登录(微信公众号服务号入口)")
    @OperateLog(enable = false)
    public CommonResult<AppLoginRespVO> loginByUnionid(@RequestBody AppTcmLoginReqVO reqVO,
                                                       HttpServletRequest request) {
        checkTcmReferer(request);
        // Reads userUid and hospId for the patient login.
        return success(authService.patientTempLogin(reqVO.getUserUid(), reqVO.getHospId()));
    }

    /**
     * TCM 登录来源校验
     * <p>
     * 仅校验 Referer 是否包含白名单关键字。
     * <p>
     * 注意：Referer 可被伪造，此校验不能完全防御恶意调用。
     * 配置为空表示全部拒绝。
     */
    private void checkTcmReferer(HttpServletRequest request) {
        // Returns null when the header is absent, and both checks below treat null the same as an
        // empty value.
        String referer = request.getHeader("Referer");

        // The @Value default is empty, so a missing property lands here just like an explicitly
        // blank one.
        if (StrUtil.isEmpty(tcmAllowedReferers)) {
            // 白名单为空：拒绝登录，无 Referer 时记录警告日志（生产环境应配置白名单）
            if (StrUtil.isEmpty(referer)) {
                log.warn("[TCM登录] 请求无 Referer 且未配置白名单，建议生产配置 np.security.tcm-login.allowed-referers");
            }
            // Thrown whether or not a Referer was sent; the warning above only adds a log line
            // when the header is also missing.
            throw new AccessDeniedException("非法来源");
        }

        // A missing Referer short-circuits to false. Otherwise entries are trimmed, blanks are
        // dropped, and a plain substring match is done. With the property "alpha, ,beta", the
        // entries become "alpha" and "beta", so any Referer containing "alpha" anywhere passes.
        boolean allowed = StrUtil.isNotEmpty(referer) &&
                Arrays.stream(tcmAllowedReferers.split(","))
                        .map(String::trim)
                        .filter(CharSequenceUtil::isNotEmpty)
                        .anyMatch(referer::contains);

        if (!allowed) {
            // Logs the rejected value, which is null when no header was sent.
            log.warn("[TCM登录] Referer 不在白名单: {}", referer);
            throw new AccessDeniedException("非法来源");
        }
    }
}
