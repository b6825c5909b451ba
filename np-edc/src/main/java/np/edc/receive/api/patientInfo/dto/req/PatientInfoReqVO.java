package np.edc.receive.api.patientInfo.dto.req;

/**
 * 患者信息同步条件 Request VO
 */
public class PatientInfoReqVO {
}
