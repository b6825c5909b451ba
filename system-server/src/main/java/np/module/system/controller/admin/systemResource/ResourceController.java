/*
 * Serves HTTP endpoints under /system/resource for stored resources. Record operations (create,
 * update, get, delete) go to SystemResourceService, and file bytes are read through MinioService.
 * getResource uses both: it loads the record, copies it into a response DTO, and then fills
 * fileContent with a Base64 read of the record's filePath. Storing a file (/uploadFile) and saving
 * a record (/upload) are separate endpoints, and nothing in this class links the two calls. Every
 * JSON result is wrapped in CommonResult through success.
 */
package np.module.system.controller.admin.systemResource;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.Valid;

import np.framework.common.pojo.CommonResult;
import np.framework.common.pojo.ListParam;
import np.framework.common.util.object.BeanUtils;
import np.framework.minio.bean.MinioUploadRespDTO;
import np.module.base.service.minio.MinioService;
import np.module.system.api.systemResource.dto.ResourceRespDTO;
import np.module.system.controller.admin.systemResource.vo.ResourceSaveReqVO;
import np.module.system.service.systemResource.SystemResourceService;

import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static np.framework.common.pojo.CommonResult.success;

@Tag(name = "system 模块 - 存储资源管理")
@RestController
@RequestMapping("/system/resource")
@Validated
public class ResourceController {

    /**
     * Owns the resource records; every endpoint except the raw download and Base64 reads goes
     * through it.
     */
    @Resource
    private SystemResourceService resourceService;

    /**
     * Reads stored objects by path, either streamed to the servlet response or returned as a
     * Base64 string.
     */
    @Resource
    private MinioService minioService;

    /**
     * 删除资源多个
     */
    @PostMapping("/deleteList")
    @Operation(summary = "删除资源多个")
    public CommonResult<Boolean> deleteResources(@RequestBody ListParam listParam) {
        // The whole id list goes to the service in one call. The reply is always true once the
        // call returns, so a failure reaches the client only as an exception.
        resourceService.deleteResources(listParam.getIdList());
        return success(true);
    }

    /**
     * 获取资源
     */
    @GetMapping("/get")
    @Operation(summary = "获取资源")
    public CommonResult<ResourceRespDTO> getResource(@RequestParam("id") String id) {
        // Copies the stored record into the response type so the file content can be added without
        // touching the record itself.
        ResourceRespDTO resourceRespDTO = BeanUtils.toBean(resourceService.getResource(id), ResourceRespDTO.class);
        // The content is looked up by the filePath saved on the record, not by the id. The record
        // must therefore carry a path that MinioService can read.
        resourceRespDTO.setFileContent(minioService.downloadBase64(resourceRespDTO.getFilePath()));
        return success(resourceRespDTO);
    }

    /**
     * 删除资源
     */
    @GetMapping("/delete")
    @Operation(summary = "删除资源")
    public CommonResult<Boolean> deleteResource(@RequestParam("id") String id) {
        // Deletes one record by id and always answers true once the service call returns.
        resourceService.deleteResource(id);
        return success(true);
    }


    /**
     * 更新资源
     */
    @PostMapping("/update")
    @Operation(summary = "更新资源")
    public CommonResult<ResourceRespDTO> updateResource(@RequestBody @Valid ResourceSaveReqVO updateReqVO) {
        // The body is bean-validated by @Valid before this line runs, and the service's returned
        // DTO is sent back unchanged.
        return CommonResult.success(resourceService.updateResource(updateReqVO));
    }

    /**
     * The servlet response is handed to MinioService, where the file bytes are written. The method
     * itself returns no body, and the file is chosen by the "name" parameter.
     */
    @GetMapping("/download")
    @Operation(summary = "下载资源")
    public void download(HttpServletResponse response, @RequestParam(name = "name") String filePath) {
        minioService.download(response, filePath);
    }

    /**
     * Performs the same Base64 read as getResource, but by a raw path and with no record lookup.
     */
    @GetMapping("/downloadBase64")
    @Operation(summary = "返回上传文件base64信息")
    public CommonResult<String> downloadBase64(@RequestParam(name = "filePath") String filePath) {
        return success(minioService.downloadBase64(filePath));
    }

    /**
     * 上传资源文件
     *
     * @param file        上传文件对象
     * @param bucket      minio存储桶名称
     * @param fileName    文件名称
     * @param filePath    文件路径
     * @return MinioUploadRespDTO
     */
    @PostMapping(value = "/uploadFile", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    @Operation(summary = "上传资源文件")
    public CommonResult<MinioUploadRespDTO> uploadFile(@Parameter(description = "上传文件对象", required = true, schema = @Schema(type = "string", format = "binary")) @RequestPart("file") MultipartFile file,
                                                   @Parameter(description = "minio存储桶名称", example = "pom-resources") @RequestParam(value = "bucket", required = false, defaultValue = "pom-resources") String bucket,
                                                   @Parameter(description = "文件名称", required = true) @RequestParam("fileName") String fileName,
                                                   @Parameter(description = "文件路径含文件名称", required = true) @RequestParam("filePath") String filePath) {
        // bucket falls back to pom-resources when the client omits it. All four values go to the
        // service, which builds the upload result.
        return success(resourceService.upload(file, bucket, fileName, filePath));
    }

    /**
     * 保存资源
     *
     * @param reqVO 保存资源的信息
     * @return 创建的资源
     */
    @PostMapping("/upload")
    @Operation(summary = "上传资源")
    public CommonResult<ResourceRespDTO> createResource(@RequestBody ResourceSaveReqVO reqVO) {
        // Unlike update, this body carries no @Valid, so bean-validation constraints on
        // ResourceSaveReqVO are not checked at this layer.
        return success(resourceService.createResource(reqVO));
    }
}
