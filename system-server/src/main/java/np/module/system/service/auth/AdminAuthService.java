package np.module.system.service.auth;

import jakarta.validation.Valid;

import np.module.base.dal.dataobject.user.AdminUserDO;
import np.module.system.controller.admin.auth.vo.AuthLoginReqVO;
import np.module.system.controller.admin.auth.vo.AuthLoginRespVO;
import np.module.system.controller.admin.auth.vo.AuthSmsLoginReqVO;
import np.module.system.controller.admin.auth.vo.AuthSmsSendReqVO;
import np.module.system.controller.app.auth.vo.AppLoginRespVO;
import np.wx.api.dto.CorpConfigRespDTO;
import np.wx.api.dto.weixin.WxTokenDTO;

/**
 * Auth Service 接口
 */
public interface AdminAuthService {

    /**
     * 通过用户名 + 密码，实现账号认证
     *
     * @param username 账号
     * @param password 密码
     * @return 账号
     */
    AdminUserDO authenticate(String username, String password);

    /**
     * AppAuthController's /login-wc passes its scan code as this single argument. That controller
     * reaches this interface through the bean named appAuthServiceImpl, so these methods run on
     * that implementation there.
     */
    AuthLoginRespVO weComLogin(String userid);

    /**
     * 账号 + 密码的登录
     *
     * @param reqVO 登录信息
     * @return 登录结果
     * @see AdminAuthService#authenticate(String, String)
     */
    AuthLoginRespVO login(@Valid AuthLoginReqVO reqVO);

    /**
     * NP 登录
     *
     * @param authLoginReqVO 登录信息
     * @return 登录结果
     */
    AuthLoginRespVO npLogin(AuthLoginReqVO authLoginReqVO);
    /**
     * 登出系统
     *
     * @param token 用户访问令牌
     * @param logType 日志类型
     */
    void logout(String token, Integer logType);

    /**
     * 发送手机验证码
     *
     * @param reqVO 发送请求
     */
    void sendSmsCode(AuthSmsSendReqVO reqVO);

    /**
     * 手机 + 验证码的登录
     *
     * @param reqVO 登录信息
     * @return 登录结果
     */
    AuthLoginRespVO smsLogin(AuthSmsLoginReqVO reqVO);

    /**
     * 刷新访问令牌
     *
     * @param refreshToken 刷新令牌
     * @return 登录结果
     */
    AuthLoginRespVO refreshToken(String refreshToken);

    /**
     * 企业微信扫码登录
     *
     * @param code 授权码
     * @param env 环境
     * @return 登录结果
     */
    AuthLoginRespVO wxLogin(String code,String env);

    /**
     * 匿名登录
     *
     * @param hospId 医院编号
     * @return 登录结果
     */
    AppLoginRespVO tcmAnonymousLogin(String hospId);

    /**
     * IHS 登录
     *
     * @param idCard 身份证号
     * @param hospId 医院编号
     * @param name 姓名
     * @return 登录结果
     */
    AppLoginRespVO tcmIhsLogin(String idCard,String hospId,String name);

    /**
     * 医生临时登录
     *
     * @param userUid 医院用户编号
     * @return 登录结果
     */
    AuthLoginRespVO doctorTempLogin(String userUid);

    /**
     * 患者临时登录
     *
     * @param unionid 微信 unionId
     * @param hospId 医院编号
     * @return 登录结果
     */
    AppLoginRespVO patientTempLogin(String unionid,String hospId);

    /**
     * 获取微信扫码登录跳转链接
     *
     * @param redirectUri 跳转地址
     * @return 跳转链接
     */
    String getWeChatRedirect(String redirectUri);

    /**
     * 获取企业微信扫码登录跳转链接
     *
     * @param redirectUri 跳转地址
     * @return 跳转链接
     */
    String getWcRedirect(String redirectUri);

    /**
     * 获取微信 access_token
     *
     * @param code 授权码
     * @return 令牌信息
     */
    WxTokenDTO getToken(String code);

    /**
     * 获取企业微信主体信息
     *
     * @param url 回调地址
     * @return 主体信息
     */
    CorpConfigRespDTO getQwCorpInfo(String url);
}
