/*
 * A row of system_oauth2_access_token holding the token pair, user ids, client, scopes and expiry.
 * It extends BaseDO, so deletes only clear validFlag, and equals also compares the inherited
 * fields.
 */
package np.module.base.dal.dataobject.oauth2;

import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * OAuth2 访问令牌 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_oauth2_access_token")
public class OAuth2AccessTokenDO extends BaseDO {

    private Long id;

    private String accessToken;

    private String refreshToken;

    private Long userId;

    private String wxUid;

    private Integer userType;

    private String clientId;

    private String scopes;

    private LocalDateTime expiresTime;
}
