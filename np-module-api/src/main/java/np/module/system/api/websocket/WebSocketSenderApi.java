package np.module.system.api.websocket;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * WebSocket 发送器 API
 */
@FeignClient(name = "system-server", contextId = "webSocketSenderApi")
@Tag(name = "RPC 服务 - WebSocket 发送器")
public interface WebSocketSenderApi {
}
