package np.wx.api.dto.message;

/**
 * 朋友圈任务列表
 */
public class MomentTaskListRespDTO {
}
