package np.module.base.service.patient;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import np.module.base.api.tag.dto.TagLibRecordDTO;
import np.module.base.dal.dataobject.patient.PatientsDO;

/**
 * 患者档案 Service 接口
 */
public interface PatientsService extends IService<PatientsDO> {

    /**
     * 获取患者的档案标签值
     */
    List<TagLibRecordDTO> getPatientArchivesTagList(String patientId);

    /**
     * 按身份证号和姓名查找患者，返回患者 id，找不到返回 null
     */
    String validatedPatient(String idCard, String name);
}
