package np.edc.collect.constant;

import np.edc.collect.enums.AiChatErrorCodeEnum;

/**
 * AI对话常量
 */
public class AiChatConstants {

    /**
     * 读取超时（毫秒）
     */
    public static final int TIME_OUT = 60000;

    /**
     * 连接超时（毫秒）
     */
    public static final int CONNECT_TIME_OUT = 10000;

    /**
     * 请求成功的错误码
     */
    public static final Integer AI_CHAT_SUCCESS_CODE = AiChatErrorCodeEnum.ERROR_CODE_0.getErrorCode();
}
