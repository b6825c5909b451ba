/*
 * Pairs each user type with a fixed integer, MEMBER 1 and ADMIN 2, which callers read through
 * getValue.
 */
package np.framework.common.enums;

/**
 * 用户类型
 */
public enum UserTypeEnum {

    MEMBER(1),
    ADMIN(2);

    private final Integer value;

    UserTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
