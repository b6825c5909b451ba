/*
 * Builds a paged summary per questionnaire from the patient records. The database groups rows by
 * ques_id and returns how many were sent and how many have status '1'. The questionnaire names for
 * the page are then fetched in one call and merged into each report row.
 */
package np.module.base.service.questionnaire.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import np.framework.common.pojo.PageResult;
import np.module.base.api.questionnaire.dto.resp.QuesReportRespDTO;
import np.module.base.dal.dataobject.questionnaire.QuestionnaireLibDO;
import np.module.base.dal.dataobject.questionnaire.QuestionnairePatientDO;
import np.module.base.dal.mysql.questionnaire.QuestionnairePatientMapper;
import np.module.base.service.questionnaire.QuestionnaireLibService;
import np.module.base.service.questionnaire.QuestionnaireStatsRecordService;
import np.module.system.controller.admin.questionnaire.vo.req.QuestionnaireStatsReqVO;

import org.springframework.stereotype.Service;

@Service
public class QuestionnaireStatsRecordServiceImpl implements QuestionnaireStatsRecordService {

    @Resource
    private QuestionnairePatientMapper questionnairePatientMapper;

    @Resource
    private QuestionnaireLibService questionnaireLibService;

    @Override
    public PageResult<QuesReportRespDTO> getSummaryQuestionnaireReport(QuestionnaireStatsReqVO reqVO) {
        // Aggregates in SQL rather than loading rows. Example: three rows for one questionnaire
        // with statuses 0, 1, 1 give send_num 3 and fill_num 2. Ordering by ques_id keeps page
        // contents stable between requests.
        Page<Map<String, Object>> page = questionnairePatientMapper.selectMapsPage(
                new Page<>(ObjectUtil.defaultIfNull(reqVO.getPageNo(), 1), ObjectUtil.defaultIfNull(reqVO.getPageSize(), 10)),
                new QueryWrapper<QuestionnairePatientDO>()
                        .select("ques_id", "count(*) AS send_num", "sum(case when status = '1' then 1 else 0 end) AS fill_num")
                        .eq(StrUtil.isNotEmpty(reqVO.getQuesId()), "ques_id", reqVO.getQuesId())
                        .groupBy("ques_id").orderByAsc("ques_id"));
        List<String> quesIds = page.getRecords().stream().map(row -> (String) row.get("ques_id")).toList();
        // An empty page skips the name lookup and uses an immutable empty map.
        Map<String, QuestionnaireLibDO> libs = quesIds.isEmpty() ? Map.of() : questionnaireLibService.listByIds(quesIds)
                .stream().collect(Collectors.toMap(QuestionnaireLibDO::getId, Function.identity()));
        return new PageResult<>(page.getRecords().stream().map(row -> {
            QuesReportRespDTO report = new QuesReportRespDTO();
            report.setQuesId((String) row.get("ques_id"));
            // Questionnaires missing from the library get a null name.
            report.setQuesName(libs.containsKey(report.getQuesId()) ? libs.get(report.getQuesId()).getName() : null);
            // Values are read through Number because the driver can return count and sum as
            // different types, such as Long and BigDecimal.
            report.setSendNum(((Number) row.get("send_num")).longValue());
            report.setFillNum(((Number) row.get("fill_num")).longValue());
            return report;
        }).toList(), page.getTotal());
    }
}
