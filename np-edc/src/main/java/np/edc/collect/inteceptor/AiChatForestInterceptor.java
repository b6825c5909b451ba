/*
 * Base for Forest interceptors of AI chat calls, holding the API key injected from configuration
 * and hooks that do nothing here.
 */
package np.edc.collect.inteceptor;

import com.dtflys.forest.http.ForestRequest;

import np.edc.collect.enums.AiChatErrorCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * forest拦截器
 */
@Component
public abstract class AiChatForestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AiChatForestInterceptor.class);

    public static String apiKey;

    /**
     * Spring calls this setter on subclass beans; with no ai.api-key property the static key
     * defaults to empty.
     */
    @Value("${ai.api-key:}")
    public void setApiKey(String apiKey) {
               AiChatForestInterceptor.apiKey = apiKey;
    }

    @Async
    protected void saveWeErrorMsg(AiChatErrorCodeEnum weErrorCodeEnum, ForestRequest forestRequest) {

    }

    protected void setProxy(ForestRequest request) {

    }
}
