/*
 * Declares a Feign client to system-server for patient tag and archive queries, all sent as GET
 * requests under the shared PREFIX path. It saves a patient's health-status tag and lists archive
 * tags. It checks whether an archive exists for a given ID number and name. It also returns WeChat
 * user and education-material data as untyped maps. Each reply comes back wrapped in a
 * CommonResult.
 */
package np.module.system.api.patient;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import np.framework.common.pojo.CommonResult;
import np.module.base.api.tag.dto.TagLibRecordDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "system-server")  // 提供服务的模块名称
@Tag(name = "RPC 服务 - 患者信息")
public interface PatientInfoApi {

    // 构建url的常用配置
    String PREFIX = "/rpc-api/system/patient";

    /**
     * 保存或更新患者标签
     *
     * @param patientId      患者ID
     * @param healthStatus   健康状态
     */
    @GetMapping(PREFIX + "/save-patient-tag")
    @Operation(summary = "保存或更新患者标签")
    @Parameters({
            // Only patientId is marked required in the docs, but both Java parameters use
            // @RequestParam without required=false.
            @Parameter(name = "patientId", description = "患者ID", required = true),
            @Parameter(name = "healthStatus", description = "健康状态")
    })
    CommonResult<String> savePatientTag(@RequestParam String patientId,
                                              @RequestParam String healthStatus);

    @GetMapping(PREFIX + "/queryPatientArchivesTagList")
    @Operation(summary = "RPC - 获取客户档案标签列表")
    CommonResult<List<TagLibRecordDTO>> queryPatientArchivesTagList(@RequestParam("patientId") String patientId);

    @GetMapping(PREFIX + "/validatedPatient")
    @Operation(summary = "RPC - 验证客户档案是否存在")
    CommonResult<String> validatedPatient(@RequestParam("idno") String idno, @RequestParam("name") String name);

    /**
     * The uid argument is sent under the query name ids, so the server must read ids, not uid.
     */
    @GetMapping(PREFIX + "/queryPatientsWxUserByUid")
    @Operation(summary = "RPC - 根据 uid 批量查询患者微信用户")
    CommonResult<Map<String, Object>> getPatientsWxUserByUid(@RequestParam("ids") String uid);

    /**
     * startTime and endTime are optional and may be null, while patientId is always required.
     */
    @GetMapping(PREFIX + "/getPatientsWxMaterialByPatientId")
    @Operation(summary = "RPC - 获取患者住院宣教记录")
    CommonResult<Map<String, Object>> getPatientsWxMaterialByPatientId(@RequestParam("patientId") String patientId,
                                                                             @RequestParam(value = "startTime", required = false) String startTime,
                                                                             @RequestParam(value = "endTime", required = false) String endTime);
}
