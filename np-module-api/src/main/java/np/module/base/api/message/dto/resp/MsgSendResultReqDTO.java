package np.module.base.api.message.dto.resp;

/**
 * 群发消息结果查询 Request DTO
 */
public class MsgSendResultReqDTO {
}
