/*
 * Maps one row of the patients table for MyBatis-Plus; PatientsServiceImpl finds a patient by the
 * idCard and name pair and returns its id.
 */
package np.module.base.dal.dataobject.patient;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 患者档案 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patients")
public class PatientsDO extends BaseDO {

    private String id;

    private String hospId;

    private String name;

    private String idCard;

    private String gender;

    private String mobile;
}
