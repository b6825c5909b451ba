/*
 * Maps one row of patients_edu_record: a title sent to a patientId, with sendTime kept as a
 * LocalDateTime that carries no time zone.
 */
package np.module.base.dal.dataobject.record;

import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 患者宣教记录 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patients_edu_record")
public class PatientsEduRecordDO extends BaseDO {

    private String id;

    private String patientId;

    private String title;

    private LocalDateTime sendTime;
}
