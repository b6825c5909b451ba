/*
 * A two-state enable flag whose getStatus turns caller input into the stored "1" or "0".
 */
package np.module.base.enums.hospital;

/**
 * 启用状态：按名称或存储值查找，返回存储值
 */
public enum StatusEnum {

    ENABLE("1", "启用"),
    DISABLE("0", "停用");

    private final String status;

    private final String name;

    StatusEnum(String status, String name) {
        this.status = status;
        this.name = name;
    }

    /**
     * 把传入的状态（枚举名、中文名或存储值）转为存储值，未知返回 null
     */
    public static String getStatus(String status) {
        for (StatusEnum se : StatusEnum.values()) {
            // Three spellings match: the constant name in any case, the display name exactly, or
            // the stored value, so "enable", "ENABLE" and "1" all give "1"; a null input matches
            // none of them and falls through to null.
            if (se.name().equalsIgnoreCase(status) || se.name.equals(status) || se.status.equals(status)) {
                return se.status;
            }
        }
        return null;
    }
}
