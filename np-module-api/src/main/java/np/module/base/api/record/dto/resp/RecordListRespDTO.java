/*
 * One send record: the patient, quesId, user and event ids, a status string, and the send and fill
 * times as LocalDateTime.
 */
package np.module.base.api.record.dto.resp;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 发送记录 Response DTO
 */
@Data
public class RecordListRespDTO {

    private String id;

    private String patientId;

    private String quesId;

    private String userId;

    private String eventId;

    private String status;

    private LocalDateTime sendTime;

    private LocalDateTime fillTime;
}
