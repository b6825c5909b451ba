package np.module.base.api.user;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 管理员用户 API
 */
@FeignClient(name = "system-server", contextId = "adminUserApi")
@Tag(name = "RPC 服务 - 管理员用户")
public interface AdminUserApi {
}
