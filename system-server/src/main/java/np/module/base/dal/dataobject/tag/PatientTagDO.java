/*
 * Maps one row of patient_tag, so a patient with several tag values has several rows;
 * PatientsServiceImpl turns the recordId, recordType and recordValue of each row into one
 * TagLibRecordDTO.
 */
package np.module.base.dal.dataobject.tag;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import np.framework.mybatis.core.dataobject.BaseDO;

/**
 * 患者标签 DO，每个标签值一行
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patient_tag")
public class PatientTagDO extends BaseDO {

    private String id;

    private String patientId;

    private String tagLibId;

    private String tagLibName;

    private String type;

    private String attr;

    private String classCode;

    private String isBaseArchive;

    private String recordId;

    private String recordType;

    private String recordValue;

    private String sourceType;
}
