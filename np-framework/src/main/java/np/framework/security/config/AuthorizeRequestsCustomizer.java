/*
 * Subclasses add request-matcher rules in customize, the single method of Spring Security's
 * Customizer interface.
 */
package np.framework.security.config;

import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AuthorizeHttpRequestsConfigurer;

/**
 * 各模块的请求授权规则，由 Web 安全配置依次应用
 */
public abstract class AuthorizeRequestsCustomizer
        implements Customizer<AuthorizeHttpRequestsConfigurer<HttpSecurity>.AuthorizationManagerRequestMatcherRegistry> {

    /**
     * 管理后台接口没有统一前缀，原样返回
     */
    protected String buildAdminApi(String url) {
        // A subclass that overrides this changes every path it builds through buildAdminApi.
        return url;
    }
}
