/*
 * Declares an OpenFeign client for the system-server service that fetches WeChat user data linked
 * to patients.
 */
package np.wx.api.patients;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "system-server")
@Tag(name = "RPC 服务 - 患者关联的微信用户信息")
public interface PatientsWxUserApi {
    /**
     * The ids string is passed as a single query parameter named ids, and the reply comes back as
     * an untyped map inside CommonResult.
     */
    @GetMapping("/rpc-api/system/patient/queryPatientsWxUserByUid")
    @Operation(summary = "获取 - 客户微信用户登录信息")
    CommonResult<Map<String, Object>> getPatientsWxUserByUid(@RequestParam("ids") String ids);
}
