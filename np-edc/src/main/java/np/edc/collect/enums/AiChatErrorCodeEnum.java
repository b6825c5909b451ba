/*
 * Maps numeric error codes in AI chat results to fixed Chinese messages, with a linear lookup from
 * code to constant.
 */
package np.edc.collect.enums;

/**
 * 错误码枚举
 */
public enum AiChatErrorCodeEnum {
    /**
     * 错误码
     */
    ERROR_CODE_OWE_1(-1, "系统繁忙"),
    ERROR_CODE_0(0, "请求成功"),
    ERROR_CODE_6000(6000, "数据版本冲突"),
    ERROR_CODE_40001(40001, "不合法的secret参数");
    private Integer errorCode;
    private String errorMsg;

    AiChatErrorCodeEnum(Integer errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;

    }

    /**
     * Scans all constants in declaration order and returns null for any code not listed, e.g. 404,
     * so callers must check the result.
     */
    public static AiChatErrorCodeEnum parseEnum(int errorCode) {
        for (AiChatErrorCodeEnum errorCodeEnum : AiChatErrorCodeEnum.values()) {
            if (errorCodeEnum.getErrorCode() == errorCode) {
                return errorCodeEnum;
            }
        }

        return null;
    }

    AiChatErrorCodeEnum() {
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
