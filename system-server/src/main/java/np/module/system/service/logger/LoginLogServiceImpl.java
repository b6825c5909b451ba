/*
 * Stores login attempts. Each createLoginLog call converts the request DTO into a LoginLogDO and
 * inserts it as a new system_login_log row, with no validation or deduplication in between.
 */
package np.module.system.service.logger;

import jakarta.annotation.Resource;

import np.framework.common.util.object.BeanUtils;
import np.module.system.api.logger.dto.LoginLogCreateReqDTO;
import np.module.system.dal.dataobject.logger.LoginLogDO;
import np.module.system.dal.mysql.logger.LoginLogMapper;

import org.springframework.stereotype.Service;

@Service
public class LoginLogServiceImpl implements LoginLogService {

    @Resource
    private LoginLogMapper loginLogMapper;

    @Override
    public void createLoginLog(LoginLogCreateReqDTO reqDTO) {
        loginLogMapper.insert(BeanUtils.toBean(reqDTO, LoginLogDO.class));
    }
}
