/*
 * One education record sent to a patient: its id, patientId, title and sendTime.
 */
package np.module.base.api.record.dto.resp;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 患者宣教记录 Response DTO
 */
@Data
public class PatientsEduRecordRespDTO {

    private String id;

    private String patientId;

    private String title;

    private LocalDateTime sendTime;
}
