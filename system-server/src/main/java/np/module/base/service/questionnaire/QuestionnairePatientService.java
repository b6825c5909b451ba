package np.module.base.service.questionnaire;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import np.framework.common.pojo.PageResult;
import np.module.base.api.event.dto.resp.ToDoListRespDTO;
import np.module.base.api.questionnaire.dto.req.QuestionnaireResultReqDTO;
import np.module.base.api.questionnaire.dto.resp.PatientResultRespDTO;
import np.module.base.api.questionnaire.dto.resp.QuesStatsDetailRespDTO;
import np.module.base.api.record.dto.req.RecordListReqDTO;
import np.module.base.api.record.dto.resp.RecordListRespDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;
import np.module.system.controller.admin.questionnaire.QuestionnairePatientParamVO;
import np.module.system.controller.admin.questionnaire.vo.QuestionnaireStatsParamVO;
import np.module.system.controller.admin.questionnaire.vo.req.QuestionnairePatientReqVO;
import np.module.system.controller.app.patient.vo.resp.MessageRecordRespVO;
import np.module.system.controller.app.questionnaire.vo.QuesMessageRecordParamsVO;
import np.module.system.controller.app.questionnaire.vo.QuestionnaireResultReqVO;
import np.module.system.controller.app.questionnaire.vo.SavePatientParamVO;

/**
 * 问卷患者记录Service接口
 */
public interface QuestionnairePatientService extends IService<QuestionnairePatientDO> {

    /**
     * 保存问卷结果
     *
     * @param reqDTO 问卷结果请求数据
     * @return 问卷结果响应数据
     */
    PatientResultRespDTO saveQuestionnaireResult(QuestionnaireResultReqDTO reqDTO);

    /**
     * 保存问卷患者记录
     *
     * @param paramVo 问卷填报参数
     */
    void saveBatchPatients(QuestionnairePatientParamVO paramVo);

    /**
     * 查询问卷计划填报记录
     *
     * @param reqVo 查询参数
     * @return 问卷填报记录
     */
    PatientResultRespDTO getQuestionnaireResult(QuestionnaireResultReqVO reqVo);

    /**
     * 获取问卷填报记录
     *
     * @param quesPatientId 问卷患者ID
     * @return 问卷填报记录
     */
    PatientResultRespDTO getQuestionnaireResult(String quesPatientId);

    /**
     * 根据患者ID更新问卷患者记录
     *
     * @param entity 实体对象
     * @param patientId 患者ID
     */
    void updateByPatientId(QuestionnairePatientDO entity, String patientId);

    /**
     * 根据患者ID批量删除问卷患者记录
     *
     * @param patientIds 患者ID列表
     */
    void removeBatchByPatientId(List<String> patientIds);

    /**
     * 根据患者id列表获取阳性状态及代办情况
     *
     * @param recordIds 患者ID列表
     * @return Map<问卷id, 代办描述>
     */
    Map<String, ToDoListRespDTO> mapPositiveToDoList(List<String> recordIds);

    /**
     * 保存问卷患者记录
     *
     * @param savePatientParamVO 保存参数
     * @return 问卷ID
     */
    String savePatient(SavePatientParamVO savePatientParamVO);

    /**
     * 根据参数获取问卷患者记录
     *
     * @param param 参数
     * @return 问卷患者记录
     */
    List<ToDoListRespDTO> getRecordsByParam(QuestionnairePatientReqVO param);

    /**
     * 根据患者ID和问卷发送对象类型和问卷ID查询问卷患者记录
     *
     * @param param 参数
     * @return 问卷患者记录
     */
    List<QuestionnairePatientDO> listByParam(QuestionnairePatientReqVO param);

    /**
     * 根据问卷选择的条件计划统计记录
     *
     * @param param 参数
     * @return 问卷患者记录
     */
    List<MessageRecordRespVO> getMessageRecordByParams(QuesMessageRecordParamsVO param);

    /**
     * 根据问卷选择的条件获取问卷发送记录分页数据
     *
     * @param reqVo 请求参数
     * @return 问卷发送记录分页结果
     */
    Page<RecordListRespDTO> getSendRecordPageByParams(QuestionnairePatientReqVO reqVo);

    /**
     * 根据问卷ID 判断患者重复发送问卷数量
     *
     * @param paramVo 入参
     * @return 结果
     */
    Integer getQuestionnairePatientRepeatSendNum(QuestionnaireStatsParamVO paramVo);

    /**
     * 获取问卷填报记录分页数据
     *
     * @param reqDTO 请求参数
     * @return 问卷填报记录分页结果
     */
    PageResult<QuesStatsDetailRespDTO> queryQuestionnaireRecordPage(RecordListReqDTO reqDTO);
}
