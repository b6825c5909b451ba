/*
 * Wraps a MinIO client built from the minio.* properties to store uploaded multipart files and
 * read objects back. Uploads go to a bucket the caller names, which is created when it is missing,
 * while both download paths read from the configured default bucket through read, which loads the
 * whole object into memory. Failures become service exceptions: 500 for upload or response-write
 * errors and 404 for any read failure.
 */
package np.module.base.service.minio.impl;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.URLUtil;

import io.minio.BucketExistsArgs;
import io.minio.GetObjectArgs;
import io.minio.GetObjectResponse;
import io.minio.MakeBucketArgs;
import io.minio.MinioClient;
import io.minio.PutObjectArgs;

import jakarta.servlet.http.HttpServletResponse;

import java.io.InputStream;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.minio.bean.MinioUploadRespDTO;
import np.module.base.service.minio.MinioService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MinioServiceImpl implements MinioService {

    private final MinioClient minioClient;

    /**
     * Only read uses this bucket; upload writes to its bucket argument, so objects put in another
     * bucket are not reachable through the download methods.
     */
    private final String defaultBucket;

    public MinioServiceImpl(@Value("${minio.endpoint}") String endpoint, @Value("${minio.access-key}") String accessKey,
                            @Value("${minio.secret-key}") String secretKey, @Value("${minio.bucket}") String defaultBucket) {
        this.minioClient = MinioClient.builder().endpoint(endpoint).credentials(accessKey, secretKey).build();
        this.defaultBucket = defaultBucket;
    }

    @Override
    public MinioUploadRespDTO upload(MultipartFile file, String bucket, String fileName, String filePath) {
        try (InputStream in = file.getInputStream()) {
            if (!minioClient.bucketExists(BucketExistsArgs.builder().bucket(bucket).build())) {
                minioClient.makeBucket(MakeBucketArgs.builder().bucket(bucket).build());
            }
            // filePath, not fileName, is the object key; the exact size comes from the multipart
            // file, and -1 lets the client choose the part size.
            minioClient.putObject(PutObjectArgs.builder().bucket(bucket).object(filePath)
                    .stream(in, file.getSize(), -1).contentType(file.getContentType()).build());
        } catch (Exception e) {
            // Any exception, bucket errors included, becomes a 500 service exception carrying the
            // cause's message, and try-with-resources closes the input stream first.
            throw ServiceExceptionUtil.exception(new ErrorCode(500, "文件上传失败：{}"), e.getMessage());
        }
        // fileName is only echoed back in the result and is not stored with the object.
        return new MinioUploadRespDTO().setBucket(bucket).setFileName(fileName).setFilePath(filePath).setSize(file.getSize());
    }

    @Override
    public String downloadBase64(String filePath) {
        return Base64.encode(read(filePath));
    }

    @Override
    public void download(HttpServletResponse response, String filePath) {
        // The object is read in full before any header is set, so a missing file raises the 404
        // exception while the response is still untouched.
        byte[] bytes = read(filePath);
        response.setContentType("application/octet-stream");
        // Only the last path segment becomes the download name, URL-encoded for the header; for
        // example "docs/a/report.pdf" is offered as "report.pdf".
        response.setHeader("Content-Disposition", "attachment;filename=" + URLUtil.encode(FileUtil.getName(filePath)));
        try {
            response.getOutputStream().write(bytes);
        } catch (Exception e) {
            throw ServiceExceptionUtil.exception(new ErrorCode(500, "文件下载失败：{}"), e.getMessage());
        }
    }

    /**
     * Reads the whole object from defaultBucket into a byte array, so memory use grows with the
     * object's size.
     */
    private byte[] read(String filePath) {
        try (GetObjectResponse object = minioClient.getObject(GetObjectArgs.builder().bucket(defaultBucket).object(filePath).build())) {
            return object.readAllBytes();
        } catch (Exception e) {
            // Every failure, not only a missing key, is reported as a 404 that names the path.
            throw ServiceExceptionUtil.exception(new ErrorCode(404, "文件不存在：{}"), filePath);
        }
    }
}
