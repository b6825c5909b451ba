/*
 * Exercises the questionnaire endpoints over HTTP against a real database: each test seeds rows
 * through JDBC, calls the controller with a bearer token, and checks the data, code and msg fields
 * of the JSON reply. A fresh UUID in ques serves as questionnaire id, hospital id and patient id
 * prefix, so rows from different tests never collide. saveQuesPatient links a patient to the
 * seeded questionnaire and returns the new link id, which later calls use to save answers or
 * assessments and to read them back.
 */
package np.module.system.controller;

import cn.hutool.core.util.IdUtil;

import np.module.base.enums.questionnaire.AssessmentTypeEnum;
import np.module.system.BaseApiTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class AppQuestionnaireControllerTest extends BaseApiTest {

    private String ques;

    private String token;

    @BeforeEach
    void insertQuestionnairesAndPatients() {
        ques = IdUtil.fastSimpleUUID();
        token = bearer("doctor");
        // Seeds two questionnaires under hospital id ques: the one with id ques holds a single
        // radio question with options yes and no, and ques-2 has no questions, so a paged list of
        // this hospital totals 2.
        jdbc.update("INSERT INTO questionnaire_lib(id, hosp_id, name, type, questions) VALUES (?, ?, ?, 'TCM', ?), (?, ?, 'other', 'SAT', '[]')",
                ques, ques, "constitution", "[{\"id\":\"1\",\"title\":\"energetic?\",\"type\":\"RADIO\",\"options\":[\"yes\",\"no\"]}]",
                ques + "-2", ques);
        // Patient ids are ques-p1 and ques-p2, which saveQuesPatient rebuilds from the suffix it
        // is given.
        jdbc.update("INSERT INTO patients(id, name) VALUES (?, 'p-one'), (?, 'p-two')", ques + "-p1", ques + "-p2");
    }

    private String saveQuesPatient(String patient) throws Exception {
        String body = postJson("/system/question/saveQuesPatient", "{\"patientId\":\"%s\",\"quesId\":\"%s\",\"userId\":\"doctor\",\"eventId\":\"e1\"}"
                .formatted(ques + patient, ques), token).andReturn().getResponse().getContentAsString();
        // Pulls the string under "data" out of the raw body; if the pattern does not match,
        // replaceAll returns the whole body unchanged, so a failed save surfaces as a bogus id in
        // later assertions.
        return body.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
    }

    @Test
    void questionnaireDetailAndPagedList() throws Exception {
        mvc.perform(get("/system/question/getQuestionDetail").param("id", ques).header("Authorization", token))
                .andExpect(jsonPath("$.data.name").value("constitution"))
                .andExpect(jsonPath("$.data.questionList[0].title").value("energetic?"))
                .andExpect(jsonPath("$.data.questionList[0].options[1]").value("no"));
        // Page 2 with size 1 must still report total 2 while returning just one row.
        postJson("/system/question/queryQuestionnaireList", "{\"hospId\":\"%s\",\"pageNo\":2,\"pageSize\":1}".formatted(ques), token)
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.list.length()").value(1));
    }

    @Test
    void savedResultIsReadBackByParamsAndById() throws Exception {
        String filled = saveQuesPatient("-p1");
        // This link is never answered, so reading it by id below shows the unfilled state: status
        // "0" and an empty question list.
        String open = saveQuesPatient("-p2");
        postJson("/system/question/saveQuestionnaireResult", "{\"quesPatientId\":\"%s\",\"questionList\":[{\"id\":\"1\",\"answer\":\"yes\"}]}"
                .formatted(filled), token).andExpect(jsonPath("$.data.status").value("1"));
        postJson("/system/question/getQuestionnaireResult", "{\"patientId\":\"%s\",\"quesId\":\"%s\"}".formatted(ques + "-p1", ques), token)
                .andExpect(jsonPath("$.data.id").value(filled))
                .andExpect(jsonPath("$.data.quesName").value("constitution"))
                .andExpect(jsonPath("$.data.questionList[0].answer").value("yes"));
        mvc.perform(get("/system/question/getQuestionnaireResultById").param("id", open).header("Authorization", token))
                .andExpect(jsonPath("$.data.status").value("0")).andExpect(jsonPath("$.data.questionList").isEmpty());
    }

    @Test
    void patientsAndSummaryComeFromTheStoredRecords() throws Exception {
        String filled = saveQuesPatient("-p1");
        saveQuesPatient("-p2");
        // A result saved with an empty answer list still counts as filled, so the summary reports
        // two sends and one fill.
        postJson("/system/question/saveQuestionnaireResult", "{\"quesPatientId\":\"%s\",\"questionList\":[]}".formatted(filled), token);
        mvc.perform(get("/system/question/getPatientsByQuestionnaireId").param("quesId", ques).param("userId", "doctor")
                        .param("eventId", "e1").header("Authorization", token))
                .andExpect(jsonPath("$.data[*].name", containsInAnyOrder("p-one", "p-two")));
        postJson("/system/question/querySummaryQuestionnaireReport", "{\"quesId\":\"%s\"}".formatted(ques), token)
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].quesName").value("constitution"))
                .andExpect(jsonPath("$.data.list[0].sendNum").value(2))
                .andExpect(jsonPath("$.data.list[0].fillNum").value(1));
    }

    @Test
    void assessmentSetIsReplacedTypeByType() throws Exception {
        String record = saveQuesPatient("-p1");
        // The first entry carries only a result text and the second only a type code; the query
        // below expects the first to be stored with result_type PING_HE, so the type is resolved
        // from either field.
        postJson("/system/question/saveQuestionnaireAssessmentRecord", "{\"quesPatientId\":\"%s\",\"assessmentList\":[{\"result\":\"平和质\",\"score\":80},{\"type\":\"QI_XU\",\"score\":30}]}"
                .formatted(record), token).andExpect(jsonPath("$.code").value(0));
        String pingHeId = jdbc.queryForObject("SELECT id FROM questionnaire_assessment_record WHERE ques_patient_id = ? AND result_type = 'PING_HE'",
                String.class, record);
        // Afterwards exactly two records remain: the QI_XU record from the first save is gone,
        // PING_HE keeps its earlier id with the new score 90, and the annotation string sent as
        // type resolves to YANG_XU.
        postJson("/system/question/saveQuestionnaireAssessmentRecord", "{\"quesPatientId\":\"%s\",\"assessmentList\":[{\"result\":\"balancedConstitution\",\"score\":90},{\"type\":\"阳虚质\",\"score\":20}]}"
                .formatted(record), token);
        mvc.perform(get("/system/question/getQuestionListAssessmentRecord").param("quesPatientId", record).header("Authorization", token))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[?(@.type == 'PING_HE')].id").value(pingHeId))
                .andExpect(jsonPath("$.data[?(@.type == 'PING_HE')].score").value(90.0))
                .andExpect(jsonPath("$.data[?(@.type == 'YANG_XU')].result").value("阳虚质"));
    }

    @Test
    void emptyQuesPatientIdAnswersTheCodesOwnMessage() throws Exception {
        // An empty link id is refused with code -1 and the service's own message, not the 400 of
        // parameter validation.
        postJson("/system/question/saveQuestionnaireAssessmentRecord", "{\"quesPatientId\":\"\",\"assessmentList\":[]}", token)
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.msg").value("问卷患者ID不能为空"));
    }

    @Test
    void assessmentTypeIsFoundByAnnotationCodeOrName() {
        // getValueByAnnotation matches an annotation text, a camel-case code or the constant name,
        // and returns null when none of them match.
        assertThat(AssessmentTypeEnum.getValueByAnnotation("气虚质")).isEqualTo(AssessmentTypeEnum.QI_XU);
        assertThat(AssessmentTypeEnum.getValueByAnnotation("qiDeficiencyConstitution")).isEqualTo(AssessmentTypeEnum.QI_XU);
        assertThat(AssessmentTypeEnum.getValueByAnnotation("QI_XU")).isEqualTo(AssessmentTypeEnum.QI_XU);
        assertThat(AssessmentTypeEnum.getValueByAnnotation("unknown")).isNull();
    }
}
