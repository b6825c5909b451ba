/*
 * A request wrapper for a list of string ids; Lombok generates its accessors.
 */
package np.framework.common.pojo;

import java.util.List;

import lombok.Data;

/**
 * 编号列表参数
 */
@Data
public class ListParam {

    private List<String> idList;
}
