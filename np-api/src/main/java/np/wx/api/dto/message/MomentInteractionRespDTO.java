package np.wx.api.dto.message;

/**
 * 朋友圈互动数据
 */
public class MomentInteractionRespDTO {
}
