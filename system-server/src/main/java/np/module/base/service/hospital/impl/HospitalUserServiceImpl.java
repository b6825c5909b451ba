/*
 * Answers hospital-user lookups with MyBatis-Plus lambda wrappers over HospitalUserMapper, each
 * method running at most one query, with filters added only when their input is present.
 */
package np.module.base.service.hospital.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import np.module.base.api.hospital.dto.req.HospitalUserReqDTO;
import np.module.base.dal.dataobject.hospital.HospitalUserDO;
import np.module.base.dal.mysql.hospital.HospitalUserMapper;
import np.module.base.service.hospital.HospitalUserService;

import org.springframework.stereotype.Service;

@Service
public class HospitalUserServiceImpl extends ServiceImpl<HospitalUserMapper, HospitalUserDO> implements HospitalUserService {

    @Override
    public List<HospitalUserDO> getUsersByHospitalId(String hospitalId) {
        // The condition flag drops the hospId filter for null or empty input, so "" returns every
        // user, not none.
        return list(new LambdaQueryWrapper<HospitalUserDO>().eq(StrUtil.isNotEmpty(hospitalId), HospitalUserDO::getHospId, hospitalId));
    }

    @Override
    public HospitalUserDO getUserById(String id) {
        return getById(id);
    }

    @Override
    public List<HospitalUserDO> getHospitalUserList(HospitalUserReqDTO reqDTO) {
        // A null or empty wechatIdList returns early, which avoids building an IN clause that has
        // no values.
        if (CollUtil.isEmpty(reqDTO.getWechatIdList())) {
            // The returned empty list is immutable, so callers must not add to it.
            return List.of();
        }
        return list(new LambdaQueryWrapper<HospitalUserDO>().in(HospitalUserDO::getWechatId, reqDTO.getWechatIdList()));
    }
}
