/*
 * Declares a Spring Cloud OpenFeign client whose implementation Feign generates at runtime to call
 * the system-server service over HTTP.
 */
package np.wx.api.hospital;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "system-server")
@Tag(name = "RPC 服务 - 企业微信用户信息")
public interface HospitalUserApi {
    /**
     * Sends id as the query parameter named id; the reply is wrapped in CommonResult as a list of
     * untyped objects.
     */
    @GetMapping("/rpc-api/system/hospital/user/queryUserByUid")
    @Operation(summary = "获取 - 企业微信用户登录信息")
    CommonResult<List<Object>> getUserByUid(@RequestParam("id") String id);
}
