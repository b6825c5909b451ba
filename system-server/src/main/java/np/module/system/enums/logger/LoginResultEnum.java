/*
 * Login outcomes with their integer codes: 0 for success and 40 for a wrong captcha.
 */
package np.module.system.enums.logger;

/**
 * 登录结果
 */
public enum LoginResultEnum {

    SUCCESS(0),
    CAPTCHA_CODE_ERROR(40);

    private final Integer result;

    LoginResultEnum(Integer result) {
        this.result = result;
    }

    public Integer getResult() {
        return result;
    }
}
