package np.edc.collect.retry;

import cn.hutool.json.JSONUtil;

import com.dtflys.forest.callback.RetryWhen;
import com.dtflys.forest.http.ForestRequest;
import com.dtflys.forest.http.ForestResponse;

import np.edc.collect.constant.AiChatConstants;
import np.edc.receive.api.aiChat.dto.AiChatResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * AI对话重试条件
 */
@Component
public class AiChatRetryWhen implements RetryWhen {
    private static final Logger log = LoggerFactory.getLogger(AiChatRetryWhen.class);


    /**
     * @return true：需要重试 false：不需要重试
     */
    @Override
    public boolean retryWhen(ForestRequest forestRequest, ForestResponse forestResponse) {
        // Retries only when the body parses and carries an errCode other than the success code; a parse
        // failure, a missing errCode or the success code never triggers a retry.
        try {
            AiChatResultDTO dtoResult = JSONUtil.toBean(forestResponse.getContent(), AiChatResultDTO.class);
            if (null == dtoResult.getErrCode() || AiChatConstants.AI_CHAT_SUCCESS_CODE.equals(dtoResult.getErrCode())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Any other errCode leads here and asks for a retry.
        log.info("请求重试 start: url:" + forestRequest.getUrl() + " ------------result:" + forestResponse.getContent());
        return true;
    }
}
