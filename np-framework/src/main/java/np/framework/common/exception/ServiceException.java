/*
 * An unchecked exception with a code; GlobalExceptionHandler returns that code and the message
 * inside a CommonResult.
 */
package np.framework.common.exception;

import lombok.Getter;

/**
 * 业务逻辑异常，带错误码
 */
@Getter
public class ServiceException extends RuntimeException {

    private final Integer code;

    public ServiceException(Integer code, String message) {
        super(message);
        this.code = code;
    }
}
