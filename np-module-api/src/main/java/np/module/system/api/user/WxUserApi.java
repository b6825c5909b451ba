/*
 * A Feign client for wx-server. Each method is an HTTP GET to PREFIX plus its own path, sends its
 * arguments as query parameters, and reads the reply as a CommonResult envelope whose data holds
 * the result.
 */
package np.module.system.api.user;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import np.framework.common.pojo.CommonResult;
import np.wx.api.dto.CorpConfigRespDTO;
import np.wx.api.dto.weixin.WxTokenDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 微信 / 企业微信登录用户 API，由 wx-server 提供
 */
@FeignClient(name = "wx-server")
@Tag(name = "RPC 服务 - 微信登录用户")
public interface WxUserApi {

    /**
     * The shared root path; changing it moves the endpoint of every method at once.
     */
    String PREFIX = "/rpc-api/wx/user";

    /**
     * 企业微信用户：id、user_id、user_name
     */
    @GetMapping(PREFIX + "/getLoginUser")
    @Operation(summary = "获取 - 企业微信登录用户")
    CommonResult<Map<String, Object>> getLoginUser(@RequestParam("userid") String userid);

    /**
     * env is declared with required = false, so callers may leave it null.
     */
    @GetMapping(PREFIX + "/getWxUid")
    @Operation(summary = "获取 - 微信小程序用户")
    CommonResult<WxTokenDTO> getWxUid(@RequestParam("code") String code, @RequestParam(value = "env", required = false) String env);

    /**
     * Returns the redirect address as a plain string in data.
     */
    @GetMapping(PREFIX + "/getWeChatRedirect")
    @Operation(summary = "获取 - 微信授权回调地址")
    CommonResult<String> getWeChatRedirect(@RequestParam("redirectUrl") String redirectUrl);

    /**
     * The same shape as getWeChatRedirect, but a separate endpoint.
     */
    @GetMapping(PREFIX + "/getWcRedirect")
    @Operation(summary = "获取 - 企业微信授权回调地址")
    CommonResult<String> getWcRedirect(@RequestParam("redirectUrl") String redirectUrl);

    @GetMapping(PREFIX + "/getToken")
    @Operation(summary = "获取 - 微信用户授权信息")
    CommonResult<WxTokenDTO> getToken(@RequestParam("code") String code);

    /**
     * Sends the page url and receives a CorpConfigRespDTO in data.
     */
    @GetMapping(PREFIX + "/getQwCorpInfo")
    @Operation(summary = "获取 - 企业微信信息")
    CommonResult<CorpConfigRespDTO> getQwCorpInfo(@RequestParam("url") String url);
}
