package np.module.base.api.message.dto.req;

/**
 * 企微群发消息 Request DTO
 */
public class MessageSendReqDTO {
}
