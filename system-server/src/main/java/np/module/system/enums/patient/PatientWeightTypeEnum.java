/*
 * Patient weight classes, each with a code from 1 to 4 and a Chinese label. RpcApiTest shows a
 * saved tag reporting the code as its id and the label as its value.
 */
package np.module.system.enums.patient;

/**
 * 患者体重情况
 */
public enum PatientWeightTypeEnum {

    THIN("1", "偏瘦"),
    NORMAL("2", "正常"),
    OVERWEIGHT("3", "超重"),
    OBESE("4", "肥胖");

    private final String code;

    private final String name;

    PatientWeightTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
