package np.module.system.service.logger;

import np.module.system.api.logger.dto.LoginLogCreateReqDTO;

/**
 * 登录日志 Service 接口
 */
public interface LoginLogService {

    /**
     * 创建登录日志
     */
    void createLoginLog(LoginLogCreateReqDTO reqDTO);
}
