/*
 * Registers WebSocketSenderApi, WxUserApi, AdminUserApi and PatientInfoApi as Feign clients, so
 * each can be injected as a bean and calls on it are sent as HTTP requests; the class body is
 * empty and only carries this configuration.
 */
package np.module.system.framework.rpc.config;

import np.edc.receive.api.patientInfo.PatientInfoApi;
import np.module.base.api.user.AdminUserApi;
import np.module.system.api.user.WxUserApi;
import np.module.system.api.websocket.WebSocketSenderApi;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@Configuration(proxyBeanMethods = false)
@EnableFeignClients(clients = {WebSocketSenderApi.class, WxUserApi.class, AdminUserApi.class, PatientInfoApi.class})
public class RpcConfiguration {
}
