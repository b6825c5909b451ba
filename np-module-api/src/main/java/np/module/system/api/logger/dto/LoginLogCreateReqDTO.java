/*
 * A login log entry; the Integer codes logType, userType and result are wrappers, so any left
 * unset stay null.
 */
package np.module.system.api.logger.dto;

import lombok.Data;

/**
 * 登录日志创建 Request DTO
 */
@Data
public class LoginLogCreateReqDTO {

    private Integer logType;

    private String traceId;

    private Long userId;

    private Integer userType;

    private String username;

    private String userAgent;

    private String userIp;

    private Integer result;
}
