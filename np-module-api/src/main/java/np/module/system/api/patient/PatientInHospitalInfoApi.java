/*
 * Declares a Feign client to the edc-server service that triggers in-hospital patient information
 * syncs and fetches patient records by id. A sync can be started with patient name, id and team
 * type as query parameters, or with a PatientInfoReqVO request body. Each reply comes back wrapped
 * in a CommonResult.
 */
package np.module.system.api.patient;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import np.edc.receive.api.patientInfo.dto.req.PatientInfoReqVO;
import np.edc.transfer.api.patient.dto.resp.PatientUnionIdRespDTO;
import np.framework.common.pojo.CommonResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "edc-server")  // 提供服务的模块名称
@Tag(name = "RPC 服务 - 患者信息")
public interface PatientInHospitalInfoApi {

    @GetMapping("/api/web/edc/patient/syncPatientInHospInfoByPatient")
    @Operation(summary = "发送 - 同步患者标签信息")
    @Parameters({
            @Parameter(name = "patientName", description = "患者姓名", example = "张三"),
            @Parameter(name = "patientId", description = "患者ID", example = "")
    })
    CommonResult<String> executePatientInHospInfoByPatient(@RequestParam("patientName") String patientName,
                                                                  @RequestParam("patientId") String patientId,
                                                                  @RequestParam("teamType") String teamType);

    @PostMapping("/api/web/edc/patient/syncPatientInHospInfoByParam")
    @Operation(summary = "发送 - 同步患者标签信息")
    CommonResult<String> executePatientInHospInfoByParam(@RequestBody PatientInfoReqVO reqVO);

    /**
     * The reply is a list, so one id can yield several records, or none when the list is empty.
     */
    @GetMapping("/rpc-api/edc/patient/getPatientById")
    @Operation(summary = "获取 - 患者档案")
    CommonResult<List<PatientUnionIdRespDTO>> getPatientById(@RequestParam("id") String id);
}
