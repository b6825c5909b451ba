/*
 * Row of system_resource describing a stored file by name, type, file name and path. Equality
 * includes the fields inherited from BaseDO.
 */
package np.module.system.dal.dataobject.systemResource;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 存储资源 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("system_resource")
public class SystemResourceDO extends BaseDO {

    private String id;

    private String name;

    private String type;

    private String fileName;

    private String filePath;
}
