/*
 * Declares a Spring Cloud OpenFeign client for the service named "edc-server". Callers invoke its
 * methods, and Feign turns each call into an HTTP request under a shared path prefix. The reply is
 * decoded into a CommonResult wrapper, which covers syncing registration status and fetching
 * patient records.
 */
package np.edc.receive.api.patientInfo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import java.util.List;

import np.edc.receive.api.patientInfo.dto.req.PatientInfoRegisterStatusReqDTO;
import np.edc.transfer.api.patient.dto.resp.PatientUnionIdRespDTO;
import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "edc-server")
@Tag(name = "RPC 服务 - 患者信息接口")
public interface PatientInfoApi {

    /**
     * Interface fields are implicitly public static final, and both mappings build their paths
     * from this prefix, so changing it moves every endpoint.
     */
    String PREFIX = "/rpc-api/edc/patient";

    @PostMapping(PREFIX + "/syncPatientRegisterStatus")
    @Operation(summary = "同步 - 挂号状态")
    CommonResult<String> syncPatientRegisterStatus(@Valid @RequestBody List<PatientInfoRegisterStatusReqDTO> getPatientInfoRegisterStatusReqDTO);

    /**
     * The id travels in the query string as "id", yet the response is a list rather than a single
     * record.
     */
    @GetMapping(PREFIX + "/getPatientById")
    @Operation(summary = "RPC - 获取患者档案")
    CommonResult<List<PatientUnionIdRespDTO>> getPatientById(@RequestParam("id") String id);

}
