package np.module.system.api.hospital;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 医院用户信息 API
 *
 */
@FeignClient(name = "system-server")
@Tag(name = "RPC 服务 - 医院用户信息")
public interface HospitalInfoApi {

	// 构建url的常用配置
	String PREFIX = "/rpc-api/system/hospital/user";

	/**
	 * 根据用户 id 获取企业微信的用户
	 *
	 * @param id 用户 id
	 */
	@GetMapping(PREFIX + "/queryUserByUid")
	@Operation(summary = "RPC - 按 userUid 查询企业微信用户")
	CommonResult<List<Object>> getUserByUid(@RequestParam("id") String id);
}
