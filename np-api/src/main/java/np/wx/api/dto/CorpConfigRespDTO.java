/*
 * Returned by WxUserApi.getQwCorpInfo for one page url; Lombok @Data generates its accessors.
 */
package np.wx.api.dto;

import lombok.Data;

/**
 * 企业微信 JS-SDK 配置信息
 */
@Data
public class CorpConfigRespDTO {

    private String corpId;

    private String agentId;

    private String url;

    private Long timestamp;

    private String nonceStr;

    private String signature;
}
