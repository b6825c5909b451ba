/*
 * Basic patient fields returned to admin pages: id, name, ID card, gender, mobile.
 */
package np.module.system.controller.admin.patient.vo;

import lombok.Data;

/**
 * 患者 Response VO
 */
@Data
public class PatientRespVO {

    private String id;

    private String name;

    private String idCard;

    private String gender;

    private String mobile;
}
