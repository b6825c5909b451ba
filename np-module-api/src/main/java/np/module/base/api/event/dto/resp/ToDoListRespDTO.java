/*
 * A to-do row: its id, patientId, quesId, and a status kept as text.
 */
package np.module.base.api.event.dto.resp;

import lombok.Data;

/**
 * 待办 Response DTO
 */
@Data
public class ToDoListRespDTO {

    private String id;

    private String patientId;

    private String quesId;

    private String status;
}
