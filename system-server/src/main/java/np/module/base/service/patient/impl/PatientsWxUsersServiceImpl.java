/*
 * Converts between PatientsWxUsersDO rows and PatientsWxUsersRespVO with BeanUtils, offering
 * creation, single lookups by idCard, id or wxUnionId, and a batch lookup keyed by id.
 */
package np.module.base.service.patient.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import np.framework.common.util.object.BeanUtils;
import np.module.base.dal.dataobject.patient.PatientsWxUsersDO;
import np.module.base.dal.mysql.patient.PatientsWxUsersMapper;
import np.module.base.service.patient.PatientsWxUsersService;
import np.module.system.controller.app.patient.vo.PatientsWxUsersRespVO;

import org.springframework.stereotype.Service;

@Service
public class PatientsWxUsersServiceImpl extends ServiceImpl<PatientsWxUsersMapper, PatientsWxUsersDO> implements PatientsWxUsersService {

    @Override
    public PatientsWxUsersRespVO createPatientWxUser(PatientsWxUsersRespVO vo) {
        PatientsWxUsersDO user = BeanUtils.toBean(vo, PatientsWxUsersDO.class);
        save(user);
        // The VO is copied from the saved DO, so any id assigned during save is included in the
        // result.
        return BeanUtils.toBean(user, PatientsWxUsersRespVO.class);
    }

    @Override
    public PatientsWxUsersRespVO getUserByPatientIdCard(String idCard) {
        // The false flag takes the first of several rows sharing an idCard instead of throwing.
        return BeanUtils.toBean(getOne(new LambdaQueryWrapper<PatientsWxUsersDO>()
                .eq(PatientsWxUsersDO::getIdCard, idCard), false), PatientsWxUsersRespVO.class);
    }

    @Override
    public PatientsWxUsersRespVO getDetailById(String id, String hospId, boolean isUnionId) {
        // isUnionId picks the column matched against id, so true compares it with wxUnionId and
        // false with the primary key; an empty hospId drops the hospital filter.
        return BeanUtils.toBean(getOne(new LambdaQueryWrapper<PatientsWxUsersDO>()
                .eq(isUnionId ? PatientsWxUsersDO::getWxUnionId : PatientsWxUsersDO::getId, id)
                .eq(StrUtil.isNotEmpty(hospId), PatientsWxUsersDO::getHospId, hospId), false), PatientsWxUsersRespVO.class);
    }

    @Override
    public Map<String, PatientsWxUsersRespVO> getPatientsWxUserByUid(List<String> uidList) {
        // The map is keyed by each row's id; uids with no row are simply absent from the map.
        return listByIds(uidList).stream().collect(Collectors.toMap(PatientsWxUsersDO::getId,
                user -> BeanUtils.toBean(user, PatientsWxUsersRespVO.class)));
    }
}
