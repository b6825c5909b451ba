/*
 * The result of an upload; chained accessors allow calls like new
 * MinioUploadRespDTO().setBucket(b).setSize(n).
 */
package np.framework.minio.bean;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * minio 上传结果
 */
@Data
@Accessors(chain = true)
public class MinioUploadRespDTO {

    private String bucket;

    private String fileName;

    private String filePath;

    private Long size;
}
