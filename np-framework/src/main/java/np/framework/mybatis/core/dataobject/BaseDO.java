/*
 * The base class of the table data objects, sharing validFlag and updateTime with each subclass.
 */
package np.framework.mybatis.core.dataobject;

import com.baomidou.mybatisplus.annotation.TableLogic;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 数据对象基类：valid_flag 1 有效、0 删除（逻辑删除，查询跳过已删除的行）
 */
@Data
public abstract class BaseDO implements Serializable {

    /**
     * MyBatis-Plus turns deletes into setting the flag to 0 and adds valid_flag = 1 to the queries
     * it generates.
     */
    @TableLogic(value = "1", delval = "0")
    private Integer validFlag;

    private LocalDateTime updateTime;
}
