/*
 * An immutable code and message pair; ServiceExceptionUtil turns it into a ServiceException.
 */
package np.framework.common.exception;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 错误码
 */
@Data
@AllArgsConstructor
public class ErrorCode {

    private final Integer code;

    private final String msg;
}
