/*
 * Reuses every admin login, token and logout flow, but records the member user type in logs and
 * tokens.
 */
package np.module.system.service.auth;

import np.framework.common.enums.UserTypeEnum;

import org.springframework.stereotype.Service;

/**
 * App 认证类 Service 实现类
 *
 */
@Service
public class AppAuthServiceImpl extends AdminAuthServiceImpl {

    @Override
    protected UserTypeEnum getUserType() {
        return UserTypeEnum.MEMBER;
    }

}
