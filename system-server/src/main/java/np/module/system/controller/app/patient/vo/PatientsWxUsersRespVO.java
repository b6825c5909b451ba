/*
 * Response shape for a patient's WeChat user, with record id, union id, name, hospital id and id
 * card. Lombok adds accessors, a builder and both constructors.
 */
package np.module.system.controller.app.patient.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 患者微信用户 Response VO
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PatientsWxUsersRespVO {

    private String id;

    private String wxUnionId;

    private String name;

    private String hospId;

    private String idCard;
}
