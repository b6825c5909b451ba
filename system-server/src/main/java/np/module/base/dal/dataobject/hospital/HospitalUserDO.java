/*
 * A row of the hospital_user table; it extends BaseDO, so it inherits validFlag and updateTime and
 * is deleted logically. equals and hashCode include the inherited fields because callSuper is
 * true.
 */
package np.module.base.dal.dataobject.hospital;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 医院用户 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("hospital_user")
public class HospitalUserDO extends BaseDO {

    private String id;

    private Long userId;

    private String hospId;

    private String name;

    private String avatar;

    private String mobile;

    private String wechatId;
}
