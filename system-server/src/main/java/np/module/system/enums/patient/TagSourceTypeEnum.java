/*
 * Source kinds for patient tags; PATIENT is the only one.
 */
package np.module.system.enums.patient;

/**
 * 标签来源
 */
public enum TagSourceTypeEnum {

    PATIENT
}
