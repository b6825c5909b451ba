/*
 * Lists the constitution assessment types, each pairing an English camel-case code with a Chinese
 * label. The static lookup resolves free text to a constant by label, code or constant name.
 */
package np.module.base.enums.questionnaire;

import java.util.List;

/**
 * 体质测评类型
 */
public enum AssessmentTypeEnum {

    PING_HE("balancedConstitution","平和质"),
    TE_BING("inheritedSpecialConstitution","特禀质"),
    QI_XU("qiDeficiencyConstitution","气虚质"),
    YANG_XU("yangDeficiencyConstitution","阳虚质"),
    YIN_XU("yinDeficiencyConstitution","阴虚质"),
    QI_YU("qiStagnationConstitution","气郁质"),
    YANG_RE("yangHeatConstitution","阳热质"),
    TAN_SHI("phlegmDampnessConstitution","痰湿质"),
    SHI_RE("dampnessHeatConstitution","湿热质"),
    SHI_ZHI("foodStagnationConstitution","食滞质");

    private final String annotation;

    private final String code;


    /**
     * Arguments are code then label, the reverse of the field declaration order, so new constants
     * must pass code first.
     */
    AssessmentTypeEnum(String code,String annotation) {
        this.annotation = annotation;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getAnnotation() {
        return annotation;
    }


    /**
     * Each constant, in declaration order, is checked against label, code and name before moving
     * on; "QI_XU" and "qiDeficiencyConstitution" both return QI_XU. Null or unmatched input
     * returns null.
     */
    public static AssessmentTypeEnum getValueByAnnotation(String annotation) {
        for (AssessmentTypeEnum typeEnum : AssessmentTypeEnum.values()) {
            if (typeEnum.getAnnotation().equals(annotation)) {
                return typeEnum;
            }
            // 兼容code
            if (typeEnum.getCode().equals(annotation)) {
                return typeEnum;
            }
            // 兼容枚举名称
            if(typeEnum.name().equals(annotation)){
                return typeEnum;
            }
        }
        return null;
    }

    public static List<AssessmentTypeEnum> getList() {
        // Returns an unmodifiable list in declaration order.
        return List.of(AssessmentTypeEnum.values());
    }

}
