/*
 * Describes a stored resource: name, type, file name and path, with fileContent held as a String.
 */
package np.module.system.api.systemResource.dto;

import lombok.Data;

/**
 * 存储资源 Response DTO
 */
@Data
public class ResourceRespDTO {

    private String id;

    private String name;

    private String type;

    private String fileName;

    private String filePath;

    private String fileContent;
}
