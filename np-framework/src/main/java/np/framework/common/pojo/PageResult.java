/*
 * Holds one page's list beside a total count; the no-args constructor lets JSON libraries build an
 * instance.
 */
package np.framework.common.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageResult<T> implements Serializable {

    private List<T> list;

    private Long total;
}
