package np.wx.api.dto.message;

/**
 * 朋友圈发送
 */
public class MomentSendReqDTO {
}
