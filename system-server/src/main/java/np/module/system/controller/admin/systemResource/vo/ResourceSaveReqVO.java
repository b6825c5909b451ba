/*
 * Input for saving a stored resource; name and file path must not be blank.
 */
package np.module.system.controller.admin.systemResource.vo;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 存储资源保存 Request VO
 */
@Data
public class ResourceSaveReqVO {

    private String id;

    @NotBlank(message = "资源名称不能为空")
    private String name;

    private String type;

    private String fileName;

    @NotBlank(message = "文件路径不能为空")
    private String filePath;
}
