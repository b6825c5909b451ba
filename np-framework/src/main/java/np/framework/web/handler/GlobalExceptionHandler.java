/*
 * Turns exceptions thrown from controllers into CommonResult replies. A ServiceException keeps its
 * own code, binding and validation errors give 400, access denial gives 403, and anything else
 * gives 500. No handler sets an HTTP status, so the code lives only in the body. Spring picks the
 * handler whose exception type matches most closely, so the Exception handler sees only what the
 * others miss.
 */
package np.framework.web.handler;

import jakarta.validation.ConstraintViolationException;

import np.framework.common.exception.ServiceException;
import np.framework.common.pojo.CommonResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.BindException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理：把异常转为 CommonResult 的 code + msg
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(ServiceException.class)
    public CommonResult<?> serviceExceptionHandler(ServiceException ex) {
        return CommonResult.error(ex.getCode(), ex.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public CommonResult<?> bindExceptionHandler(BindException ex) {
        // Only the first error's default message is reported, for example "请求参数不正确:must not be
        // null".
        return CommonResult.error(400, "请求参数不正确:" + ex.getAllErrors().get(0).getDefaultMessage());
    }

    @ExceptionHandler({MissingServletRequestParameterException.class, ConstraintViolationException.class})
    public CommonResult<?> badRequestHandler(Exception ex) {
        // Uses the exception's own message; for a ConstraintViolationException that message is
        // built from its violations.
        return CommonResult.error(400, "请求参数不正确:" + ex.getMessage());
    }

    @ExceptionHandler(AccessDeniedException.class)
    public CommonResult<?> accessDeniedExceptionHandler(AccessDeniedException ex) {
        return CommonResult.error(403, ex.getMessage());
    }

    @ExceptionHandler(Exception.class)
    public CommonResult<?> defaultExceptionHandler(Exception ex) {
        // This is the only handler that logs, and it logs with the stack trace; the reply still
        // shows the raw message after the prefix.
        log.error("[defaultExceptionHandler]", ex);
        return CommonResult.error(500, "系统异常:" + ex.getMessage());
    }
}
