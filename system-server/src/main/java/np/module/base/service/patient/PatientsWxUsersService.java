package np.module.base.service.patient;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import np.module.base.dal.dataobject.patient.PatientsWxUsersDO;
import np.module.system.controller.app.patient.vo.PatientsWxUsersRespVO;

/**
 * 患者微信用户 Service 接口
 */
public interface PatientsWxUsersService extends IService<PatientsWxUsersDO> {

    /**
     * 创建患者微信用户，返回带编号的用户
     */
    PatientsWxUsersRespVO createPatientWxUser(PatientsWxUsersRespVO vo);

    /**
     * 按身份证号查找用户，找不到返回 null
     */
    PatientsWxUsersRespVO getUserByPatientIdCard(String idCard);

    /**
     * 查找用户，找不到返回 null
     *
     * @param id        用户编号，isUnionId 为 true 时是微信 unionId
     * @param hospId    机构编号，为空时不限
     * @param isUnionId id 是否为 unionId
     */
    PatientsWxUsersRespVO getDetailById(String id, String hospId, boolean isUnionId);

    /**
     * 按用户编号批量查询，以编号为键
     */
    Map<String, PatientsWxUsersRespVO> getPatientsWxUserByUid(List<String> uidList);
}
