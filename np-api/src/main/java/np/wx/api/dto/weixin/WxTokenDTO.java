/*
 * Returned by WxUserApi.getWxUid and getToken; Lombok @Data generates its accessors.
 */
package np.wx.api.dto.weixin;

import lombok.Data;

/**
 * 微信用户授权信息
 */
@Data
public class WxTokenDTO {

    private String userUid;

    private Long sysUserId;

    private String nickName;
}
