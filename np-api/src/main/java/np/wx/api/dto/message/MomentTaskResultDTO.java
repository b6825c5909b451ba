package np.wx.api.dto.message;

/**
 * 朋友圈任务结果
 */
public class MomentTaskResultDTO {
}
