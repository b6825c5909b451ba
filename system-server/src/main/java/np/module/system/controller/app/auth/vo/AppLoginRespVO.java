/*
 * App login result: access and refresh tokens, an expiry time, the user info object and a newUser
 * flag.
 */
package np.module.system.controller.app.auth.vo;

import java.time.LocalDateTime;

import lombok.Data;
import np.module.system.controller.app.patient.vo.PatientsWxUsersRespVO;

/**
 * TCM 登录 Response VO
 */
@Data
public class AppLoginRespVO {

    private String accessToken;

    private String refreshToken;

    private LocalDateTime expiresTime;

    private PatientsWxUsersRespVO userInfo;

    private Boolean newUser;
}
