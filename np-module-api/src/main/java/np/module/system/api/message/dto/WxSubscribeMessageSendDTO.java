package np.module.system.api.message.dto;

/**
 * 微信订阅消息 DTO
 */
public class WxSubscribeMessageSendDTO {
}
