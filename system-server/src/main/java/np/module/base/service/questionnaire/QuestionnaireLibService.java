package np.module.base.service.questionnaire;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import np.framework.common.pojo.PageResult;
import np.module.base.api.questionnaire.dto.req.QuestionnaireListReqDTO;
import np.module.base.api.questionnaire.dto.resp.QuestionDetailRespDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireLibDO;
import np.module.system.controller.admin.patient.vo.PatientRespVO;

/**
 * 问卷库 Service 接口
 */
public interface QuestionnaireLibService extends IService<QuestionnaireLibDO> {

    /**
     * 获取问卷及其题目
     */
    QuestionDetailRespDTO getQuestionnaireById(String id);

    /**
     * 获取问卷发送到的患者，userId、eventId 为空时不限
     */
    List<PatientRespVO> getPatientsByQuestionnaireId(String quesId, String userId, String eventId);

    /**
     * 分页查询问卷
     */
    PageResult<QuestionDetailRespDTO> pageQuestionnaireList(QuestionnaireListReqDTO reqDTO);
}
