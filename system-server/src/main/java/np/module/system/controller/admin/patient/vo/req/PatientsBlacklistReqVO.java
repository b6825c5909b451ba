/*
 * Request to blacklist a patient within a hospital, with a reason.
 */
package np.module.system.controller.admin.patient.vo.req;

import lombok.Data;

/**
 * 患者黑名单 Request VO
 */
@Data
public class PatientsBlacklistReqVO {

    private String patientId;

    private String hospId;

    private String reason;
}
