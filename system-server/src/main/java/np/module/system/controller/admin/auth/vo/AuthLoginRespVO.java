/*
 * Access and refresh tokens, an expiry time and the user name returned after an account login.
 */
package np.module.system.controller.admin.auth.vo;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 账号登录 Response VO
 */
@Data
public class AuthLoginRespVO {

    private String accessToken;

    private String refreshToken;

    private LocalDateTime expiresTime;

    private String userName;
}
