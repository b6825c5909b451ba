/*
 * A generic reply envelope: success sets code 0, data and an empty msg, while error sets code and
 * msg and leaves data null.
 */
package np.framework.common.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 通用返回：code 为 0 表示成功，否则 msg 说明错误
 */
@Data
public class CommonResult<T> implements Serializable {

    public static final int SUCCESS_CODE = 0;

    private Integer code;

    private T data;

    private String msg;

    public static <T> CommonResult<T> success(T data) {
        CommonResult<T> result = new CommonResult<>();
        result.code = SUCCESS_CODE;
        result.data = data;
        result.msg = "";
        return result;
    }

    /**
     * GlobalExceptionHandler builds every reply it returns through this factory.
     */
    public static <T> CommonResult<T> error(Integer code, String msg) {
        CommonResult<T> result = new CommonResult<>();
        result.code = code;
        result.msg = msg;
        return result;
    }
}
