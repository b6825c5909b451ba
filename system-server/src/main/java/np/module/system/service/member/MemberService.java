package np.module.system.service.member;

/**
 * 会员用户 Service 接口
 */
public interface MemberService {

    /**
     * 获取用户的手机号
     */
    String getMemberUserMobile(Long userId);
}
