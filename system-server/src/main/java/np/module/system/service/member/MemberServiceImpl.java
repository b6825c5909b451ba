/*
 * Finds a user's mobile number through the hospital user record whose user id column matches.
 */
package np.module.system.service.member;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import jakarta.annotation.Resource;

import np.module.base.dal.dataobject.hospital.HospitalUserDO;
import np.module.base.service.hospital.HospitalUserService;

import org.springframework.stereotype.Service;

@Service
public class MemberServiceImpl implements MemberService {

    @Resource
    private HospitalUserService hospitalUserService;

    @Override
    public String getMemberUserMobile(Long userId) {
        // getOne with false returns the first of several matching rows instead of throwing.
        HospitalUserDO user = hospitalUserService.getOne(new LambdaQueryWrapper<HospitalUserDO>().eq(HospitalUserDO::getUserId, userId), false);
        // With no matching row the result is null rather than an exception.
        return user == null ? null : user.getMobile();
    }
}
