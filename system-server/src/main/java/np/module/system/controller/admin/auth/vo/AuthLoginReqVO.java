/*
 * Username and password login input; the captcha is required only when validation runs with
 * CodeEnableGroup.
 */
package np.module.system.controller.admin.auth.vo;

import jakarta.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 账号密码登录 Request VO
 */
@Data
public class AuthLoginReqVO {

    private String username;

    private String password;

    /**
     * 验证码，开启验证码时必填
     */
    @NotEmpty(message = "验证码不能为空", groups = CodeEnableGroup.class)
    private String captchaVerification;

    /**
     * 开启验证码的 Group
     */
    public interface CodeEnableGroup {
    }
}
