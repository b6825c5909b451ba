package np.framework.common.enums;

/**
 * 用户类型
 */
public enum UserTypeEnum {

    MEMBER(1, "会员"),
    ADMIN(2, "管理员");

    private final Integer value;

    private final String name;

    UserTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
