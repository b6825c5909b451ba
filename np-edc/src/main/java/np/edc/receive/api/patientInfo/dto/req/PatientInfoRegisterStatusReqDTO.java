package np.edc.receive.api.patientInfo.dto.req;

/**
 * 患者挂号状态同步 Request DTO
 */
public class PatientInfoRegisterStatusReqDTO {
}
