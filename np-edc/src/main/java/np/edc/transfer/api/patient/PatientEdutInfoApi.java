/*
 * Provides a one-method Feign client for "system-server" that fetches a patient's
 * education-material records within a time window, returned as an untyped map inside CommonResult.
 */
package np.edc.transfer.api.patient;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The service name picks the target, and the full path is written out on the method instead of
 * using a prefix constant.
 */
@FeignClient(name = "system-server")
@Tag(name = "RPC 服务 - 患者住院宣教信息")
public interface PatientEdutInfoApi {

    /**
     * All three arguments go out as query parameters and are passed through unchanged as strings,
     * with no date parsing or formatting on this side.
     */
    @GetMapping("/rpc-api/system/patient/getPatientsWxMaterialByPatientId")
    @Operation(summary = "获取 - 患者宣教记录")
    CommonResult<Map<String, Object>> getPatientsWxMaterialByPatientId(@RequestParam(name = "patientId") String patientId,
                                                                       @RequestParam(name = "startTime") String startTime,
                                                                       @RequestParam(name = "endTime") String endTime);
}
