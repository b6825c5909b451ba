package np.edc.collect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import np.edc.enums.InfoSynType;

/**
 * 采集接口获取接口
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExtInter {
    /**
     * 获取方式
     */
    InfoSynType synType();
}
