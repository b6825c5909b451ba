package np.module.base.service.questionnaire;

import np.framework.common.pojo.PageResult;
import np.module.base.api.questionnaire.dto.resp.QuesReportRespDTO;
import np.module.system.controller.admin.questionnaire.vo.req.QuestionnaireStatsReqVO;

/**
 * 问卷统计 Service 接口
 */
public interface QuestionnaireStatsRecordService {

    /**
     * 按问卷汇总问卷患者记录：发送数与填报数
     */
    PageResult<QuesReportRespDTO> getSummaryQuestionnaireReport(QuestionnaireStatsReqVO reqVO);
}
