/*
 * Stores each issued token pair as one row through MyBatis-Plus and finds rows by token string.
 * createAccessToken fills and saves a new row with two random UUIDs and a 12-hour expiry.
 * refreshAccessToken deletes the matched row and issues a new pair for the same user fields,
 * removeAccessToken deletes by access token, and checkAccessToken returns a row only while it is
 * unexpired. Because both tokens share one row, refreshing or removing ends both at once.
 */
package np.module.base.service.oauth2.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;
import np.module.base.dal.mysql.oauth2.OAuth2AccessTokenMapper;
import np.module.base.service.oauth2.OAuth2TokenService;

import org.springframework.stereotype.Service;

@Service
public class OAuth2TokenServiceImpl extends ServiceImpl<OAuth2AccessTokenMapper, OAuth2AccessTokenDO> implements OAuth2TokenService {

    /**
     * 访问令牌有效期
     */
    private static final Duration ACCESS_TOKEN_TIMEOUT = Duration.ofHours(12);

    @Override
    public OAuth2AccessTokenDO createAccessToken(Long userId, Integer userType, String clientId, List<String> scopes) {
        return createAccessToken(null, userId, userType, clientId, scopes);
    }

    @Override
    public OAuth2AccessTokenDO createAccessToken(String wxUid, Long userId, Integer userType, String clientId, List<String> scopes) {
        OAuth2AccessTokenDO accessTokenDO = new OAuth2AccessTokenDO();
        // fastSimpleUUID gives a 32-character hex string without dashes, and the two calls yield
        // independent random values.
        accessTokenDO.setAccessToken(IdUtil.fastSimpleUUID());
        accessTokenDO.setRefreshToken(IdUtil.fastSimpleUUID());
        accessTokenDO.setWxUid(wxUid);
        accessTokenDO.setUserId(userId);
        accessTokenDO.setUserType(userType);
        accessTokenDO.setClientId(clientId);
        // Scopes are stored comma-joined, so ["read","write"] becomes "read,write", and
        // refreshAccessToken splits them back on ','.
        accessTokenDO.setScopes(scopes == null ? null : String.join(",", scopes));
        accessTokenDO.setExpiresTime(LocalDateTime.now().plus(ACCESS_TOKEN_TIMEOUT));
        save(accessTokenDO);
        return accessTokenDO;
    }

    @Override
    public OAuth2AccessTokenDO refreshAccessToken(String refreshToken, String clientId) {
        // Both the refresh token and clientId must match; getOne without a false flag throws if
        // more than one row matches.
        OAuth2AccessTokenDO old = getOne(new LambdaQueryWrapper<OAuth2AccessTokenDO>()
                .eq(OAuth2AccessTokenDO::getRefreshToken, refreshToken).eq(OAuth2AccessTokenDO::getClientId, clientId));
        if (old == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(401, "无效的刷新令牌"));
        }
        // The old row is deleted before the new one is saved, so the old access token stops
        // passing checkAccessToken at once.
        removeById(old.getId());
        // wxUid, userId and userType carry over, and the new row gets new tokens and a fresh
        // 12-hour expiry.
        return createAccessToken(old.getWxUid(), old.getUserId(), old.getUserType(), clientId, StrUtil.split(old.getScopes(), ','));
    }

    @Override
    public OAuth2AccessTokenDO removeAccessToken(String accessToken) {
        OAuth2AccessTokenDO accessTokenDO = getByAccessToken(accessToken);
        if (accessTokenDO != null) {
            removeById(accessTokenDO.getId());
        }
        return accessTokenDO;
    }

    @Override
    public OAuth2AccessTokenDO checkAccessToken(String accessToken) {
        OAuth2AccessTokenDO accessTokenDO = getByAccessToken(accessToken);
        // A row is rejected once now is past expiresTime; at exactly expiresTime it still passes,
        // because isBefore is strict.
        return accessTokenDO == null || accessTokenDO.getExpiresTime().isBefore(LocalDateTime.now()) ? null : accessTokenDO;
    }

    private OAuth2AccessTokenDO getByAccessToken(String accessToken) {
        return getOne(new LambdaQueryWrapper<OAuth2AccessTokenDO>().eq(OAuth2AccessTokenDO::getAccessToken, accessToken));
    }
}
