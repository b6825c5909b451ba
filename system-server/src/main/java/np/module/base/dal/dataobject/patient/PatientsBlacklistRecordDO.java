/*
 * A row of patients_blacklist_record linking a patient and a hospital with a reason. It inherits
 * validFlag, so removals under MyBatis-Plus are logical deletes.
 */
package np.module.base.dal.dataobject.patient;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 患者黑名单记录 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patients_blacklist_record")
public class PatientsBlacklistRecordDO extends BaseDO {

    private String id;

    private String patientId;

    private String hospId;

    private String reason;
}
