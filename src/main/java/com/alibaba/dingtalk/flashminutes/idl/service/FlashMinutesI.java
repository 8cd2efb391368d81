package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.BizMinutesCount;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2;
import com.alibaba.dingtalk.flashminutes.idl.model.GenerateTokenResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesBatchLogParams;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.PreResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesResponseV2;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBriefInfoRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBriefInfoResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryKeywordResult;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryPlayInfo;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryUidMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.TokenAndTaskId;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's FlashMinutesI service, as the RPC client calls it ("/r/FlashMinutesI/<method>").
 */
public interface FlashMinutesI {
    void minutesParagraphList(MinutesParagraphRequestModel minutesParagraphRequestVO, RequestHandler<MinutesParagraphResponseModel> callback);
    void minutesUpdate(MinutesUpdateRequestModel minutesUpdateRequestVO, RequestHandler<MinutesLastModifiedResponseModel> callback);
    void minutesSupportLanguages(MinutesLanguageRequestModel languageRequestVO, RequestHandler<MinutesLanguageResponseModel> callback);
    void minutesParagraphTranslateList(MinutesParagraphTranslateRequestModel paragraphTranslateRequestVO, RequestHandler<MinutesParagraphResponseModel> callback);
    void minutesKeyWordsTranslate(MinutesKeyWordsTranslateRequestModel keyWordsTranslateRequestVO, RequestHandler<MinutesKeyWordsTranslateResponseModel> callback);
    void taskDetail(TokenAndTaskId requestVO, RequestHandler<FlashTaskDetailV2> callback);
    void preStart(String requestVO, RequestHandler<PreResponse> callback);
    void endMinutesWhenLogOut(String requestVO, RequestHandler<MinutesResponse> callback);
    void createFlashMinutes(CreateFlashMinutesRequest s, RequestHandler<CreateFlashMinutesResponse> callback);
    void queryKeyWord(TokenAndTaskId requestVO, RequestHandler<QueryKeywordResult> callback);
    void countBizMinutes(QueryBizMinutesRequest requestVO, RequestHandler<BizMinutesCount> callback);
    void queryPlayInfoForMobile(TokenAndTaskId requestVO, RequestHandler<QueryPlayInfo> callback);
    void generateToken(Long taskId, RequestHandler<GenerateTokenResponse> callback);
    void batchLog(MinutesBatchLogParams params, RequestHandler<Void> callback);
    void queryFlashMinutesBriefInfo(QueryBriefInfoRequest requestVO, RequestHandler<QueryBriefInfoResponse> callback);
    void queryBizMinutesV2(QueryBizMinutesRequest requestVO, RequestHandler<QueryBizMinutesResponseV2> callback);
    void queryRecordingMinutes(RequestHandler<QueryUidMinutesResponse> callback);
}
