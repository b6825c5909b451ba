package np.module.base.service.tag;

import com.baomidou.mybatisplus.extension.service.IService;

import np.module.base.api.tag.dto.TagDTO;
import np.module.base.dal.dataobject.tag.PatientTagDO;
import np.module.system.enums.patient.TagSourceTypeEnum;

/**
 * 标签 Service 接口
 */
public interface TagLibService extends IService<PatientTagDO> {

    /**
     * 保存患者标签：每个标签库的旧值被新值替换
     *
     * @return 患者 id
     */
    String saveOrUpdateTag(TagDTO tagDTO, TagSourceTypeEnum sourceType);
}
