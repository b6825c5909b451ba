package np.module.base.service.minio;

import jakarta.servlet.http.HttpServletResponse;

import np.framework.minio.bean.MinioUploadRespDTO;

import org.springframework.web.multipart.MultipartFile;

/**
 * minio 文件存储 Service 接口
 */
public interface MinioService {

    /**
     * 把文件存为存储桶中的对象 filePath，存储桶不存在时创建
     */
    MinioUploadRespDTO upload(MultipartFile file, String bucket, String fileName, String filePath);

    /**
     * 读取默认存储桶中的对象，返回 Base64
     */
    String downloadBase64(String filePath);

    /**
     * 把默认存储桶中的对象写入响应
     */
    void download(HttpServletResponse response, String filePath);
}
