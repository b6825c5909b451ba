/*
 * Error codes for the auth area, each pairing a number in the 1_002_000_xxx range with its
 * message. The {} in AUTH_LOGIN_CAPTCHA_CODE_ERROR is a placeholder for the reason, and
 * AppAuthControllerTest expects the bad-credentials code for an unknown uid.
 */
package np.module.system.enums;

import np.framework.common.exception.ErrorCode;

/**
 * System 错误码枚举类
 */
public interface ErrorCodeConstants {

    // ========== AUTH 模块 1-002-000-000 ==========
    ErrorCode AUTH_LOGIN_BAD_CREDENTIALS = new ErrorCode(1_002_000_000, "登录失败，账号密码不正确");
    ErrorCode AUTH_LOGIN_CAPTCHA_CODE_ERROR = new ErrorCode(1_002_000_004, "验证码不正确，原因：{}");
    ErrorCode AUTH_LOGIN_CAPTCHA_CODE_ERROR2 = new ErrorCode(1_002_000_005, "验证码不正确");
    ErrorCode AUTH_LOGIN_CAPTCHA_CODE_NOT_EXISTS = new ErrorCode(1_002_000_006, "验证码不能为空");
    ErrorCode AUTH_LOGIN_CAPTCHA_CODE_TIMEOUT = new ErrorCode(1_002_000_007, "验证码已过期");
}
