/*
 * Service contract for stored resources. Extending IService also gives callers the generic
 * MyBatis-Plus CRUD methods on SystemResourceDO.
 */
package np.module.system.service.systemResource;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import np.framework.minio.bean.MinioUploadRespDTO;
import np.module.system.api.systemResource.dto.ResourceRespDTO;
import np.module.system.controller.admin.systemResource.vo.ResourceSaveReqVO;
import np.module.system.dal.dataobject.systemResource.SystemResourceDO;

import org.springframework.web.multipart.MultipartFile;

/**
 * 存储资源 Service 接口
 */
public interface SystemResourceService extends IService<SystemResourceDO> {

    /**
     * Removes the rows with the given ids in one batch call.
     */
    void deleteResources(List<String> ids);

    /**
     * 获取资源，不存在时抛出业务异常
     */
    SystemResourceDO getResource(String id);

    void deleteResource(String id);

    ResourceRespDTO updateResource(ResourceSaveReqVO updateReqVO);

    /**
     * Sends a multipart file to MinIO under the given bucket, name and path; the implementation
     * writes no resource row.
     */
    MinioUploadRespDTO upload(MultipartFile file, String bucket, String fileName, String filePath);

    /**
     * Inserts a resource row built from the request and returns it as a DTO.
     */
    ResourceRespDTO createResource(ResourceSaveReqVO reqVO);
}
