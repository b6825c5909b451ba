/*
 * Row of system_login_log recording one login attempt: log type, trace id, user id and type,
 * username, user agent, client IP and result code. It inherits the BaseDO fields, and equals and
 * hashCode include them.
 */
package np.module.system.dal.dataobject.logger;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 登录日志 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_login_log")
public class LoginLogDO extends BaseDO {

    private Long id;

    private Integer logType;

    private String traceId;

    private Long userId;

    private Integer userType;

    private String username;

    private String userAgent;

    private String userIp;

    private Integer result;
}
