/*
 * The reply of an AI chat call; errCode is an Integer, so it stays null when a reply omits it.
 */
package np.edc.receive.api.aiChat.dto;

import lombok.Data;

/**
 * AI对话返回结果
 */
@Data
public class AiChatResultDTO {

    private Integer errCode;

    private String errMsg;
}
