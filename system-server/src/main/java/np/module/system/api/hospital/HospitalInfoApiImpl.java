/*
 * Exposes hospital-user lookup to remote callers. A comma-separated id string is split into a list
 * and passed as the wechat id filter of a HospitalUserReqDTO, and the matching users are returned
 * in a success result.
 */
package np.module.system.api.hospital;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import np.framework.common.pojo.CommonResult;
import np.module.base.api.hospital.dto.req.HospitalUserReqDTO;
import np.module.base.service.hospital.HospitalUserService;

import org.springframework.web.bind.annotation.RestController;

/**
 * 医院接口实现
 **/
@RestController
public class HospitalInfoApiImpl implements HospitalInfoApi {
    @Resource
    private HospitalUserService hospitalUserService;
    /**
     * 获取医院用户
     *
     * @param ids 逗号分隔的uid
     */
    @Override
    public CommonResult<List<Object>> getUserByUid(String ids) {
        // Splitting "a,b" gives [a, b]. No trimming is done, so "a, b" keeps the leading space on
        // the second id.
        List<String> uidList = Arrays.asList(ids.split(","));
        HospitalUserReqDTO reqDTO = HospitalUserReqDTO.builder().wechatIdList(uidList).build();
        return CommonResult.success(new ArrayList<>(hospitalUserService.getHospitalUserList(reqDTO)));
    }
}
