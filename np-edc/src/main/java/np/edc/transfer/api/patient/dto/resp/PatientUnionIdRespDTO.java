package np.edc.transfer.api.patient.dto.resp;

/**
 * 患者档案 Response DTO
 */
public class PatientUnionIdRespDTO {
}
