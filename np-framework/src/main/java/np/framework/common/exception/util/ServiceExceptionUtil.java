/*
 * Builds a ServiceException from an ErrorCode, keeping its message either as it is or with the
 * placeholders filled.
 */
package np.framework.common.exception.util;

import cn.hutool.core.util.StrUtil;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.ServiceException;

/**
 * ServiceException 工具类，错误信息中的 {} 依次替换为参数
 */
public class ServiceExceptionUtil {

    /**
     * A call with only an ErrorCode binds here rather than to the varargs overload, so the message
     * is not formatted.
     */
    public static ServiceException exception(ErrorCode errorCode) {
        return new ServiceException(errorCode.getCode(), errorCode.getMsg());
    }

    /**
     * StrUtil.format fills each {} in turn, so the msg "user {} missing" with param 7 gives "user
     * 7 missing".
     */
    public static ServiceException exception(ErrorCode errorCode, Object... params) {
        return new ServiceException(errorCode.getCode(), StrUtil.format(errorCode.getMsg(), params));
    }
}
