/*
 * Tests the patient and hospital-user RPC endpoints under /rpc-api/system against seeded rows,
 * through MockMvc and finally through Feign clients that call the running server by service name.
 * Each test seeds its own patients, WeChat users, hospital users and education records, with ids
 * prefixed by a fresh random key, so rows left by earlier runs do not collide. Nothing is deleted
 * afterwards.
 */
package np.module.system.api;

import cn.hutool.core.util.IdUtil;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.Map;

import np.edc.transfer.api.patient.PatientEdutInfoApi;
import np.module.system.BaseApiTest;
import np.module.system.api.hospital.HospitalInfoApi;
import np.module.system.api.patient.PatientInfoApi;
import np.module.system.api.patient.PatientInfoApiImpl;
import np.wx.api.hospital.HospitalUserApi;
import np.wx.api.patients.PatientsWxUserApi;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class RpcApiTest extends BaseApiTest {

    private static final String PATIENT = "/rpc-api/system/patient";

    @Resource
    private ApplicationContext applicationContext;

    /**
     * Used to call savePatientTag directly with a null patient id.
     */
    @Resource
    private PatientInfoApiImpl patientInfoApiImpl;

    /**
     * Random 32-character hex prefix for this test's row ids; it is also the source of the id
     * numbers.
     */
    private String key;

    @BeforeEach
    void insertPatientsUsersAndRecords() {
        key = IdUtil.fastSimpleUUID();
        // Two patients whose id numbers are 18-character slices of the key, the second shifted by
        // one character.
        jdbc.update("INSERT INTO patients(id, name, id_card) VALUES (?, 'zhang', ?), (?, 'li', ?)",
                key + "-p1", key.substring(0, 18), key + "-p2", key.substring(1, 19));
        // WeChat users w1 and w2, linked to p1 and p2, with union ids u1 and u2.
        jdbc.update("INSERT INTO patients_wx_users(id, patient_id, wx_union_id, name) VALUES (?, ?, 'u1', 'zhang'), (?, ?, 'u2', 'li')",
                key + "-w1", key + "-p1", key + "-w2", key + "-p2");
        // Hospital users that are found later by their wechat_id values wc1 and wc2.
        jdbc.update("INSERT INTO hospital_user(id, name, wechat_id) VALUES (?, 'dr-a', ?), (?, 'dr-b', ?)",
                key + "-h1", key + "-wc1", key + "-h2", key + "-wc2");
        // Two education records, both for p1: an earlier r1 and a later r2. p2 has none.
        jdbc.update("INSERT INTO patients_edu_record(id, patient_id, title, send_time) VALUES (?, ?, 'diet', '2026-01-10 08:00:00'), (?, ?, 'sport', '2026-02-10 08:00:00')",
                key + "-r1", key + "-p1", key + "-r2", key + "-p1");
    }

    @Test
    void knownWeightStatusIsSavedAsAnArchiveTag() throws Exception {
        // A label matching a weight class is saved as a tag, and the patient id comes back as
        // data.
        mvc.perform(get(PATIENT + "/save-patient-tag").param("patientId", key + "-p1").param("healthStatus", "超重"))
                .andExpect(jsonPath("$.data").value(key + "-p1"));
        mvc.perform(get(PATIENT + "/save-patient-tag").param("patientId", key + "-p1").param("healthStatus", "肥胖"));
        // The second save replaced the first. One tag remains, with id 4 and value 肥胖, which are
        // the code and label of OBESE in PatientWeightTypeEnum.
        mvc.perform(get(PATIENT + "/queryPatientArchivesTagList").param("patientId", key + "-p1"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].id").value("4")).andExpect(jsonPath("$.data[0].value").value("肥胖"));
    }

    @Test
    void unknownWeightStatusOrMissingPatientWritesNothing() throws Exception {
        // A label that matches no weight class is refused with 类型为空 in the data field.
        mvc.perform(get(PATIENT + "/save-patient-tag").param("patientId", key + "-p2").param("healthStatus", "heavy"))
                .andExpect(jsonPath("$.data").value("类型为空"));
        // A null patient id is refused with 患者为空.
        assertThat(patientInfoApiImpl.savePatientTag(null, "超重").getData()).isEqualTo("患者为空");
        // Neither refusal wrote a tag row for the patient.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM patient_tag WHERE patient_id = ?", Integer.class, key + "-p2")).isZero();
    }

    @Test
    void patientIsValidatedByIdNumberAndName() throws Exception {
        // Both id number and name must match. The matching pair returns p1's id, while the same id
        // number with p2's name returns no data.
        mvc.perform(get(PATIENT + "/validatedPatient").param("idno", key.substring(0, 18)).param("name", "zhang"))
                .andExpect(jsonPath("$.data").value(key + "-p1"));
        mvc.perform(get(PATIENT + "/validatedPatient").param("idno", key.substring(0, 18)).param("name", "li"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void wxUsersAndHospitalUsersAreFoundByUid() throws Exception {
        // Comma-separated ids return a map keyed by WeChat user id.
        mvc.perform(get(PATIENT + "/queryPatientsWxUserByUid").param("ids", key + "-w1," + key + "-w2"))
                .andExpect(jsonPath("$.data['" + key + "-w1'].wxUnionId").value("u1"))
                .andExpect(jsonPath("$.data['" + key + "-w2'].name").value("li"));
        // Hospital users are looked up by wechat_id, giving a list with the single match.
        mvc.perform(get("/rpc-api/system/hospital/user/queryUserByUid").param("id", key + "-wc2"))
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].name").value("dr-b"));
    }

    @Test
    void educationRecordsAreKeptToTheTimeWindow() throws Exception {
        // A window that covers r2's send time but not r1's keeps only r2, in a map keyed by record
        // id.
        mvc.perform(get(PATIENT + "/getPatientsWxMaterialByPatientId").param("patientId", key + "-p1")
                        .param("startTime", "2026-02-01 00:00:00").param("endTime", "2026-03-01 00:00:00"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data['" + key + "-r2'].title").value("sport"));
        // Empty start and end times apply no window, so both of p1's records return.
        mvc.perform(get(PATIENT + "/getPatientsWxMaterialByPatientId").param("patientId", key + "-p1")
                .param("startTime", "").param("endTime", "")).andExpect(jsonPath("$.data.length()").value(2));
        // A patient without records gets empty data.
        mvc.perform(get(PATIENT + "/getPatientsWxMaterialByPatientId").param("patientId", key + "-p2")
                .param("startTime", "").param("endTime", "")).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void blacklistRecordIsSavedThenUpdated() throws Exception {
        // The first blacklist entry for a patient returns true.
        postJson(PATIENT + "/blacklist/addPatient", "{\"patientId\":\"%s\",\"reason\":\"no-show\"}".formatted(key + "-p1"))
                .andExpect(jsonPath("$.data").value(true));
        postJson(PATIENT + "/blacklist/addPatient", "{\"patientId\":\"%s\",\"reason\":\"abuse\"}".formatted(key + "-p1"));
        // The second entry updated the existing row: one row is left, holding the newer reason.
        assertThat(jdbc.queryForList("SELECT reason FROM patients_blacklist_record WHERE patient_id = ?", String.class, key + "-p1"))
                .containsExactly("abuse");
    }

    @Test
    void feignClientsReachTheRunningServerThroughDiscovery() {
        // FeignClientBuilder creates clients at run time for the service name system-server, so
        // these calls go over HTTP to the server this test started.
        FeignClientBuilder builder = new FeignClientBuilder(applicationContext);
        List<Object> users = builder.forType(HospitalUserApi.class, "system-server").build().getUserByUid(key + "-wc1").getData();
        assertThat(users).hasSize(1);
        // A trailing comma in the uid list still yields exactly the one user.
        assertThat(builder.forType(HospitalInfoApi.class, "system-server").build().getUserByUid(key + "-wc1,").getData()).hasSize(1);
        Map<String, Object> wxUsers = builder.forType(PatientsWxUserApi.class, "system-server").build().getPatientsWxUserByUid(key + "-w2").getData();
        // The map holds only the requested WeChat user.
        assertThat(wxUsers).containsOnlyKeys(key + "-w2");
        // p2 validates with its shifted id number and its name.
        assertThat(builder.forType(PatientInfoApi.class, "system-server").build().validatedPatient(key.substring(1, 19), "li").getData())
                .isEqualTo(key + "-p2");
        // A window that holds only r1's send time returns r1 alone.
        assertThat(builder.forType(PatientEdutInfoApi.class, "system-server").build()
                .getPatientsWxMaterialByPatientId(key + "-p1", "2026-01-01 00:00:00", "2026-01-31 00:00:00").getData())
                .containsOnlyKeys(key + "-r1");
    }
}
