/*
 * Maps one row of patients_wx_users, linking a wxUnionId to a patientId;
 * PatientsWxUsersServiceImpl finds rows by id, wxUnionId or idCard, optionally narrowed by hospId.
 */
package np.module.base.dal.dataobject.patient;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 患者微信用户 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patients_wx_users")
public class PatientsWxUsersDO extends BaseDO {

    private String id;

    private String patientId;

    private String wxUnionId;

    private String name;

    private String hospId;

    private String idCard;
}
