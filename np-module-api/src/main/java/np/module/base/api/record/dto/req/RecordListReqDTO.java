/*
 * Queries send records by patientId, quesId and a send-time range of java.util.Date values, paged
 * by pageNo and pageSize.
 */
package np.module.base.api.record.dto.req;

import java.util.Date;

import lombok.Data;

/**
 * 发送记录查询 Request DTO
 */
@Data
public class RecordListReqDTO {

    private String patientId;

    private String quesId;

    private Date sendStartTime;

    private Date sendEndTime;

    private Integer pageNo;

    private Integer pageSize;
}
