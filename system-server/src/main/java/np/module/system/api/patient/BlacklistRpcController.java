/*
 * Serves one internal RPC endpoint that takes a patient blacklist request body and returns the
 * boolean result of PatientsBlacklistRecordService.saveOrUpdatePatientBlacklist.
 */
package np.module.system.api.patient;

import jakarta.annotation.Resource;

import np.framework.common.pojo.CommonResult;
import np.module.base.service.patient.PatientsBlacklistRecordService;
import np.module.system.controller.admin.patient.vo.req.PatientsBlacklistReqVO;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BlacklistRpcController {


    @Resource
    private PatientsBlacklistRecordService patientsBlacklistRecordService;

    @PostMapping("/rpc-api/system/patient/blacklist/addPatient")
    public CommonResult<Boolean> addPatient(@RequestBody PatientsBlacklistReqVO reqVO) {
        // The result is always wrapped as success, so a false from the service reaches the caller
        // only as the data value.
        return CommonResult.success(patientsBlacklistRecordService.saveOrUpdatePatientBlacklist(reqVO));
    }

}
