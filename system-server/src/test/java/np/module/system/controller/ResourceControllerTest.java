package np.module.system.controller;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONUtil;

import java.nio.charset.StandardCharsets;

import np.module.system.BaseApiTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Stored-resource jobs against s3rver, which .ci/run starts.
 */
class ResourceControllerTest extends BaseApiTest {

    private String token;

    @BeforeEach
    void signIn() {
        token = bearer("u");
    }

    private MockHttpServletRequestBuilder get(String url) {
        return MockMvcRequestBuilders.get(url).header("Authorization", token);
    }

    private String upload(byte[] bytes) throws Exception {
        String filePath = "test/" + IdUtil.fastSimpleUUID() + ".bin";
        mvc.perform(multipart("/system/resource/uploadFile").file(new MockMultipartFile("file", "a.bin", "application/octet-stream", bytes))
                        .param("fileName", "a.bin").param("filePath", filePath).header("Authorization", token))
                .andExpect(jsonPath("$.data.bucket").value("pom-resources")).andExpect(jsonPath("$.data.filePath").value(filePath));
        return filePath;
    }

    private String createResource(String filePath) throws Exception {
        String body = postJson("/system/resource/upload", "{\"name\":\"doc\",\"type\":\"DOC\",\"fileName\":\"a.bin\",\"filePath\":\"%s\"}"
                .formatted(filePath), token).andReturn().getResponse().getContentAsString();
        return JSONUtil.parseObj(body).getByPath("data.id", String.class);
    }

    @Test
    void uploadedBytesAreDownloadedAsStored() throws Exception {
        byte[] bytes = "follow-up 随访 \u0000\u00ff".getBytes(StandardCharsets.UTF_8);
        String filePath = upload(bytes);
        MockHttpServletResponse response = mvc.perform(get("/system/resource/download").param("name", filePath)).andReturn().getResponse();
        assertThat(response.getContentAsByteArray()).isEqualTo(bytes);
        assertThat(response.getContentType()).isEqualTo("application/octet-stream");
        assertThat(response.getHeader("Content-Disposition")).contains(filePath.substring(5));
        mvc.perform(get("/system/resource/downloadBase64").param("filePath", filePath))
                .andExpect(jsonPath("$.data").value(Base64.encode(bytes)));
    }

    @Test
    void missingObjectAnswersNotFound() throws Exception {
        mvc.perform(get("/system/resource/downloadBase64").param("filePath", "test/none.bin"))
                .andExpect(jsonPath("$.code").value(404)).andExpect(jsonPath("$.msg").value("文件不存在：test/none.bin"));
    }

    @Test
    void resourceRowIsCreatedReadUpdatedAndValidated() throws Exception {
        byte[] bytes = {1, 2, 3, 4};
        String filePath = upload(bytes);
        String id = createResource(filePath);
        mvc.perform(get("/system/resource/get").param("id", id))
                .andExpect(jsonPath("$.data.filePath").value(filePath)).andExpect(jsonPath("$.data.fileContent").value(Base64.encode(bytes)));
        postJson("/system/resource/update", "{\"id\":\"%s\",\"name\":\"renamed\",\"filePath\":\"%s\"}".formatted(id, filePath), token)
                .andExpect(jsonPath("$.data.name").value("renamed")).andExpect(jsonPath("$.data.type").value("DOC"));
        postJson("/system/resource/update", "{\"id\":\"%s\",\"name\":\"renamed\"}".formatted(id), token)
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("请求参数不正确:文件路径不能为空"));
    }

    @Test
    void deletedResourcesAreNoLongerFound() throws Exception {
        String filePath = upload(new byte[]{9});
        String one = createResource(filePath);
        String two = createResource(filePath);
        String three = createResource(filePath);
        mvc.perform(get("/system/resource/delete").param("id", one)).andExpect(jsonPath("$.data").value(true));
        postJson("/system/resource/deleteList", "{\"idList\":[\"%s\",\"%s\"]}".formatted(two, three), token).andExpect(jsonPath("$.data").value(true));
        for (String id : new String[]{one, two, three}) {
            mvc.perform(get("/system/resource/get").param("id", id)).andExpect(jsonPath("$.code").value(404));
        }
    }

    @Test
    void storedResourcesNeedALogin() throws Exception {
        String filePath = upload(new byte[]{5});
        String id = createResource(filePath);
        mvc.perform(multipart("/system/resource/uploadFile")
                        .file(new MockMultipartFile("file", "b.bin", "application/octet-stream", new byte[]{6}))
                        .param("fileName", "b.bin").param("filePath", filePath))
                .andExpect(status().isUnauthorized());
        mvc.perform(MockMvcRequestBuilders.get("/system/resource/download").param("name", filePath)).andExpect(status().isUnauthorized());
        mvc.perform(MockMvcRequestBuilders.get("/system/resource/delete").param("id", id)).andExpect(status().isUnauthorized());
        postJson("/system/resource/deleteList", "{\"idList\":[\"%s\"]}".formatted(id)).andExpect(status().isUnauthorized());
        mvc.perform(get("/system/resource/get").param("id", id)).andExpect(jsonPath("$.data.fileContent").value(Base64.encode(new byte[]{5})));
    }
}
