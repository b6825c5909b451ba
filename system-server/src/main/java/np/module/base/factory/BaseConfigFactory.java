/*
 * Reads Spring properties under the np.base-config prefix through a static method, so code that is
 * not a bean can reach them; for example getStr("x") reads np.base-config.x and gives null when it
 * is unset.
 */
package np.module.base.factory;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 基础配置：读取 np.base-config.{key}
 */
@Component
public class BaseConfigFactory implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        // The Environment is held in a static field, so getStr must not run before Spring has
        // created this bean.
        BaseConfigFactory.environment = environment;
    }

    public static String getStr(String key) {
        return environment.getProperty("np.base-config." + key);
    }
}
