/*
 * Builds the stateless Spring Security filter chain. At startup it collects the URL patterns of
 * every controller method marked @PermitAll. On each request, a filter checks an Authorization
 * Bearer token with OAuth2TokenService and, on success, stores the token record as the principal.
 * Authorization applies the module customizers first, then opens the @PermitAll patterns and
 * requires authentication for everything else; a refused request gets a JSON 401 body.
 */
package np.module.system.framework.security.config;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import jakarta.annotation.Resource;
import jakarta.annotation.security.PermitAll;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import np.framework.common.pojo.CommonResult;
import np.framework.security.config.AuthorizeRequestsCustomizer;
import np.module.base.dal.dataobject.oauth2.OAuth2AccessTokenDO;
import np.module.base.service.oauth2.OAuth2TokenService;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Web 安全配置：应用各模块的 AuthorizeRequestsCustomizer，放行 @PermitAll 接口，
 * 其余接口需要 Authorization: Bearer 访问令牌，登录用户为令牌的 OAuth2AccessTokenDO
 */
@Configuration(proxyBeanMethods = false)
public class WebSecurityConfiguration {

    /**
     * Every AuthorizeRequestsCustomizer bean in the context; their rules are registered ahead of
     * the catch-all rules.
     */
    @Resource
    private List<AuthorizeRequestsCustomizer> authorizeRequestsCustomizers;

    @Resource
    private OAuth2TokenService oauth2TokenService;

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http,
                                                   @Qualifier("requestMappingHandlerMapping") RequestMappingHandlerMapping mapping) throws Exception {
        // Scans the handler methods once, when the chain is built, and keeps the patterns of
        // methods annotated @PermitAll. A method with several patterns contributes all of them.
        String[] permitAllUrls = mapping.getHandlerMethods().entrySet().stream()
                .filter(entry -> entry.getValue().hasMethodAnnotation(PermitAll.class))
                .flatMap(entry -> entry.getKey().getPatternValues().stream()).toArray(String[]::new);
        // CSRF checks are off and no HTTP session keeps the security context, so each request must
        // carry its own bearer header.
        http.csrf(AbstractHttpConfigurer::disable)
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .exceptionHandling(handling -> handling.authenticationEntryPoint((request, response, e) -> {
                    // Runs when a protected path has no authenticated principal; it writes status
                    // 401 and a CommonResult whose code is 401.
                    response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                    response.setContentType("application/json;charset=UTF-8");
                    response.getWriter().write(JSONUtil.toJsonStr(CommonResult.error(401, "账号未登录")));
                }))
                .addFilterBefore(new OncePerRequestFilter() {
                    @Override
                    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                            throws ServletException, IOException {
                        String authorization = request.getHeader("Authorization");
                        // The prefix test ignores case; a missing header or another scheme leaves
                        // the request anonymous.
                        if (StrUtil.startWithIgnoreCase(authorization, "Bearer ")) {
                            // substring(7) drops the seven characters of "Bearer " and trim
                            // removes extra spaces, so "Bearer  abc" yields "abc".
                            OAuth2AccessTokenDO accessToken = oauth2TokenService.checkAccessToken(authorization.substring(7).trim());
                            if (accessToken != null) {
                                // The three-argument constructor marks the authentication as
                                // authenticated, which is all authenticated() checks. The
                                // principal is the whole token record, and no authorities are
                                // granted.
                                SecurityContextHolder.getContext().setAuthentication(
                                        new UsernamePasswordAuthenticationToken(accessToken, null, List.of()));
                            }
                        }
                        // The chain continues whether or not a principal was set; the tests show
                        // unknown and expired tokens ending in 401.
                        chain.doFilter(request, response);
                    }
                }, UsernamePasswordAuthenticationFilter.class)
                .authorizeHttpRequests(registry -> {
                    // Customizer rules are added first because the first matching rule wins, so a
                    // module's rules take precedence for its paths.
                    authorizeRequestsCustomizers.forEach(customizer -> customizer.customize(registry));
                    // anyRequest must be the last matcher. The @PermitAll patterns open without a
                    // token, and every other path needs a principal.
                    registry.requestMatchers(permitAllUrls).permitAll().anyRequest().authenticated();
                });
        return http.build();
    }
}
