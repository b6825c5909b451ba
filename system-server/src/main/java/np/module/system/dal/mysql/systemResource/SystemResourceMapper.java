/*
 * MyBatis-Plus mapper for system_resource, used as the base mapper of SystemResourceServiceImpl.
 */
package np.module.system.dal.mysql.systemResource;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import np.module.system.dal.dataobject.systemResource.SystemResourceDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SystemResourceMapper extends BaseMapper<SystemResourceDO> {
}
