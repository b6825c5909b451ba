/*
 * Starts an in-process HTTP server whose reply depends on the request path, and builds a
 * standalone Forest client against it. The tests then check how AiChatTokenInterceptor and
 * AiChatRetryWhen shape each call: the Authorization header, stopping on an empty key, the number
 * of retries, errMsg rewriting, and the exceptions raised on error statuses. The server records
 * every request in SEEN. Each test clears that list first and then inspects it to count sends.
 */
package np.edc.collect.inteceptor;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.dtflys.forest.annotation.BaseRequest;
import com.dtflys.forest.annotation.JSONBody;
import com.dtflys.forest.annotation.Post;
import com.dtflys.forest.annotation.Retry;
import com.dtflys.forest.annotation.Var;
import com.dtflys.forest.config.ForestConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import np.edc.collect.exception.WeComException;
import np.edc.collect.retry.AiChatRetryWhen;
import np.edc.receive.api.aiChat.dto.AiChatResultDTO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;

/**
 * A Forest client of the README's kind, run against a local endpoint that answers by path.
 */
class AiChatTokenInterceptorTest {

    /**
     * baseURL comes from the aiChatUrl variable set in startEndpoint, so the server has to start
     * before the client is created.
     */
    @BaseRequest(baseURL = "${aiChatUrl}", interceptor = AiChatTokenInterceptor.class)
    public interface AiChatClient {

        /**
         * maxRetryCount 2 allows at most three sends in total, which the errCode 6000 test counts;
         * the small maxRetryInterval keeps the retries quick.
         */
        @Post(url = "/{path}")
        @Retry(maxRetryCount = "2", maxRetryInterval = "10", condition = AiChatRetryWhen.class)
        AiChatResultDTO chat(@Var("path") String path, @JSONBody Map<String, Object> body);
    }

    private static HttpServer server;

    /**
     * The server's handler thread writes this list while the test thread reads it, so it has to be
     * a concurrent list.
     */
    private static final List<String> SEEN = new CopyOnWriteArrayList<>();

    private static AiChatClient client;

    @BeforeAll
    static void startEndpoint() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            SEEN.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            // Because this is a prefix test, /fail-empty also answers 500, while its body falls
            // through to the empty default.
            int status = path.startsWith("/fail") ? 500 : 200;
            String body = switch (path) {
                case "/plain" -> "{\"errMsg\":\"hello\"}";
                case "/code" -> "{\"errCode\":6000,\"errMsg\":\"raw\"}";
                case "/ok" -> "{\"errCode\":0,\"errMsg\":\"ok\"}";
                case "/fail" -> "boom";
                default -> "";
            };
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // With HttpServer a length of -1 sends no body at all, whereas 0 would switch to
            // chunked encoding.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ForestConfiguration configuration = ForestConfiguration.createConfiguration();
        configuration.setVariableValue("aiChatUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        client = configuration.createInstance(AiChatClient.class);
    }

    @AfterAll
    static void stopEndpoint() {
        server.stop(0);
    }

    @BeforeEach
    void setKey() {
        SEEN.clear();
        // Restores the key before each test, because emptyKeyStopsTheRequestBeforeItIsSent blanks
        // it; the assertions depend on a key set through a new instance reaching the client's
        // interceptor.
        new AiChatTokenInterceptor().setApiKey("test-key");
    }

    private static WeComException weComException(Throwable thrown) {
        // The thrown exception may wrap the WeComException, so this searches the cause chain; a
        // null result makes the test fail at getCode.
        return (WeComException) ExceptionUtil.getCausedBy(thrown, WeComException.class);
    }

    @Test
    void keyIsSentAsBearerAndABodyWithoutErrCodeIsNotRetried() {
        AiChatResultDTO result = client.chat("plain", Map.of("q", "hi"));
        assertThat(result.getErrMsg()).isEqualTo("hello");
        assertThat(SEEN).containsExactly("/plain Bearer test-key");
    }

    @Test
    void emptyKeyStopsTheRequestBeforeItIsSent() {
        new AiChatTokenInterceptor().setApiKey("");
        WeComException e = weComException(catchThrowable(() -> client.chat("plain", Map.of())));
        assertThat(e.getCode()).isEqualTo(1001);
        assertThat(e.getMessage()).isEqualTo("apiKey不能为空");
        assertThat(SEEN).isEmpty();
    }

    @Test
    void knownErrCodeGetsItsTextAndTheRequestIsRetried() {
        AiChatResultDTO result = client.chat("code", Map.of());
        assertThat(result.getErrCode()).isEqualTo(6000);
        assertThat(result.getErrMsg()).isEqualTo("数据版本冲突");
        assertThat(SEEN).hasSize(3);
    }

    @Test
    void successCodeIsSentOnce() {
        AiChatResultDTO result = client.chat("ok", Map.of());
        assertThat(result.getErrMsg()).isEqualTo("请求成功");
        assertThat(SEEN).hasSize(1);
    }

    @Test
    void errorAnswerBecomesWeComExceptionWithItsBodyOrATimeout() {
        WeComException withBody = weComException(catchThrowable(() -> client.chat("fail", Map.of())));
        assertThat(withBody.getCode()).isEqualTo(1001);
        assertThat(withBody.getMessage()).isEqualTo("boom");
        WeComException empty = weComException(catchThrowable(() -> client.chat("fail-empty", Map.of())));
        assertThat(empty.getCode()).isEqualTo(-1);
        assertThat(empty.getMessage()).isEqualTo("网络请求超时");
    }
}
