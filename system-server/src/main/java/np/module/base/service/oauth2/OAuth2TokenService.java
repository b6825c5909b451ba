/*
 * Declares how tokens are issued, refreshed, removed and checked, where one stored row holds both
 * the access token and the refresh token that can replace it.
 */
package np.module.base.service.oauth2;

import java.util.List;

import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;

/**
 * OAuth2 令牌 Service 接口：访问令牌与刷新令牌存于同一行
 */
public interface OAuth2TokenService {

    /**
     * Same as the five-argument overload, with wxUid left null.
     */
    OAuth2AccessTokenDO createAccessToken(Long userId, Integer userType, String clientId, List<String> scopes);

    /**
     * 创建访问令牌
     *
     * @param wxUid 登录用户的编号（医院用户或患者微信用户）
     */
    OAuth2AccessTokenDO createAccessToken(String wxUid, Long userId, Integer userType, String clientId, List<String> scopes);

    /**
     * 用刷新令牌换一个新的访问令牌，旧令牌作废
     */
    OAuth2AccessTokenDO refreshAccessToken(String refreshToken, String clientId);

    /**
     * 移除访问令牌，不存在时返回 null
     */
    OAuth2AccessTokenDO removeAccessToken(String accessToken);

    /**
     * 校验访问令牌，不存在或已过期时返回 null
     */
    OAuth2AccessTokenDO checkAccessToken(String accessToken);
}
