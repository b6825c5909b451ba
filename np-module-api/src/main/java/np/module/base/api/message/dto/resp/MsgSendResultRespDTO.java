package np.module.base.api.message.dto.resp;

/**
 * 群发消息结果 Response DTO
 */
public class MsgSendResultRespDTO {
}
