/*
 * Lists the request paths that may be accessed without authentication, by registering an
 * AuthorizeRequestsCustomizer bean whose customize method adds permitAll rules to the HTTP
 * authorization registry. The admin-server patterns are built from the adminServerContextPath
 * property, which is read when the bean is created.
 */
package np.module.system.framework.security.config;

import np.framework.security.config.AuthorizeRequestsCustomizer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AuthorizeHttpRequestsConfigurer;

@Configuration(proxyBeanMethods = false, value = "systemSecurityConfiguration")
public class SecurityConfiguration {

    /**
     * Spring Boot Admin Server 的上下文路径
     */
    @Value("${spring.boot.admin.context-path:''}")
    private String adminServerContextPath;

    /**
     * The explicit bean name, like the configuration name above, keeps this bean separate from
     * other customizers or SecurityConfiguration classes registered in the same Spring context.
     */
    @Bean("systemAuthorizeRequestsCustomizer")
    public AuthorizeRequestsCustomizer authorizeRequestsCustomizer() {
        return new AuthorizeRequestsCustomizer() {

            // Each requestMatchers call is followed by permitAll, which returns the registry so
            // that calls can be chained. Only the file-read pattern goes through buildAdminApi;
            // the other patterns are used as written. Paths not listed here get no rule from this
            // method.
            @Override
            public void customize(AuthorizeHttpRequestsConfigurer<HttpSecurity>.AuthorizationManagerRequestMatcherRegistry registry) {
                // Swagger 接口文档
                registry.requestMatchers("/v3/api-docs/**").permitAll()
                        .requestMatchers("/swagger-ui/**").permitAll();
                // Druid 监控
                registry.requestMatchers("/druid/**").permitAll();
                // Spring Boot Actuator 的安全配置
                registry.requestMatchers("/actuator").permitAll()
                        .requestMatchers("/actuator/**").permitAll();
                // Spring Boot Admin Server 的安全配置
                registry.requestMatchers(adminServerContextPath).permitAll()
                        .requestMatchers(adminServerContextPath + "/**").permitAll();

                // 文件读取接口，需要免登录
                registry.requestMatchers(buildAdminApi("/system/file/*/get/**")).permitAll();

                // RPC 接口
                registry.requestMatchers("/rpc-api/system/**").permitAll();
            }

        };
    }

}
