package np.module.system.controller.admin.auth.vo;

/**
 * 短信验证码登录 Request VO
 */
public class AuthSmsLoginReqVO {
}
