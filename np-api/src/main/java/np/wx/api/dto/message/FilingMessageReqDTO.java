package np.wx.api.dto.message;

/**
 * 建档消息
 */
public class FilingMessageReqDTO {
}
