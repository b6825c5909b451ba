/*
 * getTraceId returns a new random UUID without dashes, 32 hex characters, on every call.
 */
package np.framework.common.util.monitor;

import cn.hutool.core.util.IdUtil;

/**
 * 链路追踪工具类：未接入追踪系统时，每次调用生成一个新的编号
 */
public class TracerUtils {

    public static String getTraceId() {
        return IdUtil.fastSimpleUUID();
    }
}
