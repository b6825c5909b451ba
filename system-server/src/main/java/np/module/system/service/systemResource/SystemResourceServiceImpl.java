/*
 * CRUD over system_resource built on MyBatis-Plus ServiceImpl, plus a pass-through for MinIO
 * uploads. Reads and writes use the inherited getById, save, updateById and remove methods. Only
 * the update path checks that the row exists first, through getResource; both delete paths call
 * remove without any check.
 */
package np.module.system.service.systemResource;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.List;

import np.framework.common.exception.ErrorCode;
import np.framework.common.exception.util.ServiceExceptionUtil;
import np.framework.common.util.object.BeanUtils;
import np.framework.minio.bean.MinioUploadRespDTO;
import np.module.base.service.minio.MinioService;
import np.module.system.api.systemResource.dto.ResourceRespDTO;
import np.module.system.controller.admin.systemResource.vo.ResourceSaveReqVO;
import np.module.system.dal.dataobject.systemResource.SystemResourceDO;
import np.module.system.dal.mysql.systemResource.SystemResourceMapper;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SystemResourceServiceImpl extends ServiceImpl<SystemResourceMapper, SystemResourceDO> implements SystemResourceService {

    @Resource
    private MinioService minioService;

    @Override
    public void deleteResources(List<String> ids) {
        removeByIds(ids);
    }

    @Override
    public SystemResourceDO getResource(String id) {
        SystemResourceDO resource = getById(id);
        if (resource == null) {
            // A missing id becomes a business exception with code 404 instead of a null return.
            throw ServiceExceptionUtil.exception(new ErrorCode(404, "资源不存在"));
        }
        return resource;
    }

    @Override
    public void deleteResource(String id) {
        removeById(id);
    }

    @Override
    public ResourceRespDTO updateResource(ResourceSaveReqVO updateReqVO) {
        // Called only for its existence check, so updating an unknown id throws instead of
        // touching zero rows.
        getResource(updateReqVO.getId());
        updateById(BeanUtils.toBean(updateReqVO, SystemResourceDO.class));
        // Re-reads the row so the response shows what is stored, not just the fields that were
        // sent.
        return BeanUtils.toBean(getById(updateReqVO.getId()), ResourceRespDTO.class);
    }

    @Override
    public MinioUploadRespDTO upload(MultipartFile file, String bucket, String fileName, String filePath) {
        return minioService.upload(file, bucket, fileName, filePath);
    }

    @Override
    public ResourceRespDTO createResource(ResourceSaveReqVO reqVO) {
        SystemResourceDO resource = BeanUtils.toBean(reqVO, SystemResourceDO.class);
        save(resource);
        // Converts the same entity that save inserted, so an id the insert writes back into it
        // appears in the response.
        return BeanUtils.toBean(resource, ResourceRespDTO.class);
    }
}
