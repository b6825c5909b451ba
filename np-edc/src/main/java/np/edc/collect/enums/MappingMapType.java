/*
 * Names the kinds of keys a column-mapping map can use: local or interface columns, with or
 * without their type.
 */
package np.edc.collect.enums;

/**
 * @ClassName MappingMapType
 * @Description 映射map的key类型
 **/
public enum MappingMapType {
    LOCAL_COLUMN("本地列"),
    LOCAL_TYPE_COLUMN("本地列类型及列"),
    INTERFACE_COLUMN("接口列"),
    INTERFACE_TYPE_COLUMN("接口列类型及列");
    private String desc;

    MappingMapType(final String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
