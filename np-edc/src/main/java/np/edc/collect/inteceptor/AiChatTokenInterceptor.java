/*
 * Forest interceptor for AI chat calls that authenticates each request with the configured API
 * key, turns failed calls into wrapped WeComException errors, and fills in the result's error
 * message from the known error codes. Before a request it sets a proxy, the bearer header and
 * timeouts. On error it logs and rethrows, on success it maps errCode to a message, and on retry
 * it logs the response.
 */
package np.edc.collect.inteceptor;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.dtflys.forest.exceptions.ForestRuntimeException;
import com.dtflys.forest.http.ForestRequest;
import com.dtflys.forest.http.ForestResponse;
import com.dtflys.forest.interceptor.Interceptor;

import np.edc.collect.constant.AiChatConstants;
import np.edc.collect.constant.AiChatTokenConstants;
import np.edc.collect.enums.AiChatErrorCodeEnum;
import np.edc.collect.exception.WeComException;
import np.edc.core.util.StringUtils;
import np.edc.receive.api.aiChat.dto.AiChatResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * AI对话Token拦截器
 */
@Component
public class AiChatTokenInterceptor extends AiChatForestInterceptor implements Interceptor<AiChatResultDTO> {
    private static final Logger log = LoggerFactory.getLogger(AiChatTokenInterceptor.class);


    @Override
    public boolean beforeExecute(ForestRequest request) {
        setProxy(request);
        // Fails before sending when no key is configured, so the request never goes out without
        // the header.
        if (StringUtils.isEmpty(apiKey)) {
            throw new WeComException(1001, "apiKey不能为空");
        }
        // The header value is the prefix plus the key, e.g. key abc gives "Bearer abc".
        request.addHeader(AiChatTokenConstants.AUTHENTICATION,AiChatTokenConstants.PREFIX+apiKey);
        request.setReadTimeout(AiChatConstants.TIME_OUT);
        request.setConnectTimeout(AiChatConstants.CONNECT_TIME_OUT);

        return true;
    }

    @Override
    public void onError(ForestRuntimeException e, ForestRequest forestRequest, ForestResponse forestResponse) {

        log.error("onError url:{},------params:{},----------result:{}"
                , forestRequest.getUrl(),
                JSONObject.toJSONString(forestRequest.getArguments())
                , forestResponse.getContent());
        // A non-empty body becomes code 1001 with the body as the message; an empty body is
        // reported as a timeout with code -1.
        if (StringUtils.isNotEmpty(forestResponse.getContent())) {
            WeComException e1 = new WeComException(1001, forestResponse.getContent());
            throw new ForestRuntimeException(e1);
        } else {
            WeComException e1 = new WeComException(-1, "网络请求超时");
            throw new ForestRuntimeException(e1);

        }
    }

    @Override
    public void onSuccess(AiChatResultDTO resultDto, ForestRequest forestRequest, ForestResponse forestResponse) {
        // A null errCode and an unknown code both leave the enum null, so the result is left
        // untouched.
        AiChatErrorCodeEnum weErrorCodeEnum = resultDto.getErrCode() != null ? AiChatErrorCodeEnum.parseEnum(resultDto.getErrCode()) : null;
        if (null != weErrorCodeEnum) {
            // Known codes other than the success code, e.g. 40001, are passed to saveWeErrorMsg;
            // the message is replaced for every known code, the success code included.
            if (!resultDto.getErrCode().equals(AiChatConstants.AI_CHAT_SUCCESS_CODE)) {
                saveWeErrorMsg(weErrorCodeEnum, forestRequest);
            }
            resultDto.setErrMsg(weErrorCodeEnum.getErrorMsg());

        }
        log.info("url:{},result:{}", forestRequest.getUrl(), forestResponse.getContent());
    }


    @Override
    public void onRetry(ForestRequest request, ForestResponse response) {
        log.info("url:{}, query:{},params:{}, 重试原因:{}, 当前重试次数:{}"
                , request.getUrl()
                , request.getQueryString()
                ,
                JSONObject.toJSONString(request.getArguments())
                , response.getContent(), request.getCurrentRetryCount());
        AiChatResultDTO dto = JSONUtil.toBean(response.getContent(), AiChatResultDTO.class);

    }
}
