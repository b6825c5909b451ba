/*
 * Declares the hospital-user queries on top of the MyBatis-Plus IService; HospitalUserServiceImpl
 * implements them.
 */
package np.module.base.service.hospital;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import np.module.base.api.hospital.dto.req.HospitalUserReqDTO;
import np.module.base.dal.dataobject.hospital.HospitalUserDO;

/**
 * 医院用户 Service 接口
 */
public interface HospitalUserService extends IService<HospitalUserDO> {

    /**
     * 获取机构的用户，机构为空时获取全部用户
     */
    List<HospitalUserDO> getUsersByHospitalId(String hospitalId);

    /**
     * Looks a user up by primary key; the implementation gives null when no row exists.
     */
    HospitalUserDO getUserById(String id);

    /**
     * 按企业微信 id 列表查询用户
     */
    List<HospitalUserDO> getHospitalUserList(HospitalUserReqDTO reqDTO);
}
