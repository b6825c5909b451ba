/*
 * Reads the User-Agent header and the client IP of the request bound to the current thread;
 * outside a servlet request both methods return null.
 */
package np.framework.common.util.servlet;

import cn.hutool.extra.servlet.JakartaServletUtil;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求的客户端信息
 */
public class ServletUtils {

    public static String getUserAgent() {
        HttpServletRequest request = getRequest();
        return request == null ? null : request.getHeader("User-Agent");
    }

    public static String getClientIP() {
        HttpServletRequest request = getRequest();
        // Hutool checks proxy headers such as X-Forwarded-For before falling back to the socket's
        // remote address.
        return request == null ? null : JakartaServletUtil.getClientIP(request);
    }

    /**
     * RequestContextHolder keeps attributes per thread, so threads Spring did not bind see none;
     * the pattern match also rejects attributes that are not servlet ones.
     */
    private static HttpServletRequest getRequest() {
        return RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes attributes
                ? attributes.getRequest() : null;
    }
}
