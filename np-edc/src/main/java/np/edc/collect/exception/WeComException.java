/*
 * An unchecked exception that carries a numeric code beside its message; callers read the code
 * back through getCode.
 */
package np.edc.collect.exception;

/**
 * 企业微信 / AI对话接口异常
 */
public class WeComException extends RuntimeException {

    private final int code;

    public WeComException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
