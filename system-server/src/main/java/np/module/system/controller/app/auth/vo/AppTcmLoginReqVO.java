/*
 * Request body for a TCM login, carrying hospital id, id card number, name and user uid.
 */
package np.module.system.controller.app.auth.vo;

import lombok.Data;

/**
 * TCM 登录 Request VO
 */
@Data
public class AppTcmLoginReqVO {

    private String hospId;

    private String idCard;

    private String name;

    private String userUid;
}
