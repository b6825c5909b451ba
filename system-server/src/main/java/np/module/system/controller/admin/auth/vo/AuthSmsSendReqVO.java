package np.module.system.controller.admin.auth.vo;

/**
 * 发送手机验证码 Request VO
 */
public class AuthSmsSendReqVO {
}
