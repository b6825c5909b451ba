/*
 * Maps one row of system_users with a Long id and a username, unlike the other DOs here, whose ids
 * are Strings.
 */
package np.module.base.dal.dataobject.user;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 管理员用户 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_users")
public class AdminUserDO extends BaseDO {

    private Long id;

    private String username;
}
