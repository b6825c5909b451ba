/*
 * Login log kinds, each carrying an integer code from 100 to 102 that is read through getType.
 */
package np.module.system.enums.logger;

/**
 * 登录日志的类型
 */
public enum LoginLogTypeEnum {

    LOGIN_USERNAME(100),
    LOGIN_WE_COM(101),
    LOGIN_WX(102);

    private final Integer type;

    LoginLogTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
