/*
 * Maps one row of system_team for MyBatis-Plus; every value, status included, is held as a String,
 * and TeamMembersDO rows point back to it through teamId.
 */
package np.module.base.dal.dataobject.team;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 团队 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_team")
public class TeamDO extends BaseDO {

    private String id;

    private String hospId;

    private String teamName;

    private String teamCode;

    private String type;

    private String status;
}
