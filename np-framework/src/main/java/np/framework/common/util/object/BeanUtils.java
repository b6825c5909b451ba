/*
 * Copies same-named properties into a new targetClass instance; a null source returns null without
 * calling Hutool.
 */
package np.framework.common.util.object;

import cn.hutool.core.bean.BeanUtil;

/**
 * Bean 工具类，按属性名复制
 */
public class BeanUtils {

    public static <T> T toBean(Object source, Class<T> targetClass) {
        return source == null ? null : BeanUtil.toBean(source, targetClass);
    }
}
