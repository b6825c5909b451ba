/*
 * Declares a Feign client that turns each method into an HTTP call to the wx-server service. The
 * calls cover enterprise WeChat mass messages, filing messages, moment posts and subscribe-message
 * pushes. Mass messages are sent, checked for results, and cancelled or reminded by msgId and
 * userId. Moment result, list and interaction lookups take a taskId. Every reply comes back
 * wrapped in a CommonResult.
 */
package np.module.system.api.message;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import np.framework.common.pojo.CommonResult;
import np.module.base.api.message.dto.req.MessageSendReqDTO;
import np.module.base.api.message.dto.resp.MsgSendResultReqDTO;
import np.module.base.api.message.dto.resp.MsgSendResultRespDTO;
import np.module.system.api.message.dto.WxSubscribeMessageSendDTO;
import np.wx.api.dto.message.FilingMessageReqDTO;
import np.wx.api.dto.message.MomentInteractionRespDTO;
import np.wx.api.dto.message.MomentSendReqDTO;
import np.wx.api.dto.message.MomentTaskListRespDTO;
import np.wx.api.dto.message.MomentTaskResultDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The client is looked up by this service name, so every call below depends on a service
 * registered as wx-server.
 */
@FeignClient(name = "wx-server")  // 提供服务的模块名称
@Tag(name = "RPC 服务 - 企业微信发送消息")
public interface WxMessageApi {

    @PostMapping("/api/web/wx/mass/sendMessage")
    @Operation(summary = "发送 - 企微群发消息")
    CommonResult<String> sendQwMessage(@RequestBody MessageSendReqDTO reqDTO);

    @PostMapping("/api/web/wx/mass/getMsgSendResult")
    @Operation(summary = "获取 - 企微群发消息执行结果")
    CommonResult<List<MsgSendResultRespDTO>> getMsgSendResult(@RequestBody MsgSendResultReqDTO reqDTO);

    /**
     * msgId and userId are both required query parameters, and remindMessage below takes the same
     * pair.
     */
    @GetMapping("/api/web/wx/mass/cancelMessage")
    @Operation(summary = "停止 - 企微群发消息")
    CommonResult<String> cancelMessage(@RequestParam String msgId, @RequestParam String userId);

    @GetMapping("/api/web/wx/mass/remindMessage")
    @Operation(summary = "提醒 - 企微群发消息")
    CommonResult<String> remindMessage(@RequestParam String msgId, @RequestParam String userId);

    @PostMapping("/api/web/wx/mass/sendFilingMsg")
    @Operation(summary = "创建 - 建档消息")
    CommonResult<String> sendFilingMsg(@RequestBody FilingMessageReqDTO reqDTO);

    @PostMapping("/api/web/wx/moment/createMoment")
    @Operation(summary = "创建 - 朋友圈")
    CommonResult<String> createMoment(@RequestBody MomentSendReqDTO reqDTO);

    @GetMapping("/api/web/wx/moment/getCreateMomentResult")
    @Operation(summary = "获取 - 朋友圈创建结果")
    CommonResult<MomentTaskResultDTO> getCreateMomentResult(@RequestParam String taskId);

    /**
     * cursor is the only optional parameter in this interface, so it may be left out of the query
     * string.
     */
    @GetMapping("/api/web/wx/moment/getMomentListResult")
    CommonResult<MomentTaskListRespDTO> getMomentListResult(@RequestParam String taskId, @RequestParam(required = false) String cursor);

    @GetMapping("/api/web/wx/moment/getMomentInteractionData")
    CommonResult<MomentInteractionRespDTO> getMomentInteractionData(@RequestParam String taskId, @RequestParam String userId);

    @GetMapping("/api/web/wx/moment/cancelMoment")
    @Operation(summary = "取消 - 朋友圈")
    CommonResult<String> cancelMoment(@RequestParam String momentId);

    /**
     * Sends the whole list in one request body, under the /rpc-api path instead of the /api/web
     * paths used above.
     */
    @PostMapping("/rpc-api/wx/message/sendSubscribeMessages")
    @Operation(summary = "推送 - 微信订阅消息")
    CommonResult<String> sendSubscribeMessages(@RequestBody List<WxSubscribeMessageSendDTO> messages);

}
