/*
 * Parses date text with a pattern chosen by the caller, using Hutool's DateUtil.
 */
package np.framework.common.util.date;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    /**
     * 按格式解析时间，空字符串返回 null
     */
    public static Date parseDate(String text, String pattern) {
        // Both null and "" give null, but " " is not empty and goes on to the parser, as does text
        // that does not match the pattern.
        return StrUtil.isEmpty(text) ? null : DateUtil.parse(text, pattern);
    }
}
