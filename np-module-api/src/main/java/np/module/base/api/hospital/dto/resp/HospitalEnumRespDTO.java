/*
 * A plain id and name pair; the all-args constructor takes id first and name second, following the
 * field order.
 */
package np.module.base.api.hospital.dto.resp;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 编号-名称 Response DTO
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HospitalEnumRespDTO {

    private String id;

    private String name;
}
