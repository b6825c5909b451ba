/*
 * Maps each tag-library entry to a display alias and a fixed code, and offers lookups by alias or
 * by constant name that return null when nothing matches.
 */
package np.module.base.enums.tag;

import cn.hutool.core.util.ArrayUtil;

public enum TagLibCodeEnum {
    ID_NUMBER("身份证号", "7d350a98ff514997ad6c4c5f2f125af8"),
    PHONE_CODE("手机号", "277a6c57741346728b9d1b9cbc3b9494"),
    WX_RELATION_CODE("微信关系", "ff7c7cac503e4e089ee60190ceba8fa1"),
    IN_HOSP_INDEX_NO("住院号", "a32c99dbe35c4380857e4873e4fcf1e5"),
    OUT_HOSP_INDEX_NO("门诊号", "0a0ff8bf9b864fdaa3e643024cbeb830"),
    GENDER_CODE("性别", "1db61c351f2a4c6e9fc45ab629663b64");

    private final String alias;
    private final String code;

    TagLibCodeEnum(String alias, String code) {
        this.alias = alias;
        this.code = code;
    }

    /**
     * Scans every constant in declaration order and compares aliases with equals, so a null name
     * matches nothing and returns null rather than throwing.
     */
    public static TagLibCodeEnum getByAlias(String name) {
        for (TagLibCodeEnum codeEnum : TagLibCodeEnum.values()) {
            if (codeEnum.getAlias().equals(name)) {
                return codeEnum;
            }
        }
        return null;
    }

    /**
     * Matches the constant name, not the code: "PHONE_CODE" returns PHONE_CODE, and any other text
     * returns null from ArrayUtil.firstMatch.
     */
    public static TagLibCodeEnum getByType(String type) {
        return ArrayUtil.firstMatch(item -> item.name().equals(type), TagLibCodeEnum.values());
    }

    /**
     * Dereferences attr directly, so a null argument throws NullPointerException.
     */
    public static String getAliasByType(TagLibCodeEnum attr) {
        return attr.getAlias();
    }

    public String getAlias() {
        return alias;
    }

    public String getCode() {
        return code;
    }
}
