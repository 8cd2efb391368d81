package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDocResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesExportRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesExportStatusModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLinkRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLinkResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphMarkUpdateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphMarkUpdateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphOriginRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphOriginResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSpeakerListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSpeakerListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's MinutesAppI service, as the RPC client calls it ("/r/MinutesAppI/<method>").
 */
public interface MinutesAppI {
    void minutesList(MinutesListRequestModel minutesListRequestVO, RequestHandler<MinutesListResponseModel> callback);
    void minutesDetail(MinutesDetailRequestModel minutesDetailRequestVO, RequestHandler<MinutesDetailResponseModel> callback);
    void minutesParagraphList(MinutesParagraphRequestModel minutesParagraphRequestVO, RequestHandler<MinutesParagraphResponseModel> callback);
    void minutesDelete(MinutesDetailRequestModel minutesDetailRequestVO, RequestHandler<MinutesCommonResponseModel> callback);
    void addLink(MinutesLinkRequestModel linkRequestVO, RequestHandler<MinutesLinkResponseModel> callback);
    void deleteLink(MinutesLinkRequestModel linkRequestVO, RequestHandler<MinutesLinkResponseModel> callback);
    void exportToDoc(MinutesExportRequestModel requestModel, RequestHandler<MinutesCommonResponseModel> callback);
    void searchParagraph(MinutesSearchParagraphRequestModel minutesSearchParagraphRequestVO, RequestHandler<MinutesSearchParagraphResponseModel> callback);
    void minutesUpdate(MinutesUpdateRequestModel minutesUpdateRequestVO, RequestHandler<MinutesLastModifiedResponseModel> callback);
    void createMinutesDoc(MinutesDetailRequestModel readRequestVO, RequestHandler<MinutesDocResponseModel> callback);
    void deleteMinutesDoc(MinutesDetailRequestModel readRequestVO, RequestHandler<MinutesDocResponseModel> callback);
    void minutesSpeakerList(MinutesSpeakerListRequestModel minutesSpeakerListRequestVO, RequestHandler<MinutesSpeakerListResponseModel> callback);
    void paragraphMarkUpdate(MinutesParagraphMarkUpdateRequestModel paragraphRequestVO, RequestHandler<MinutesParagraphMarkUpdateResponseModel> callback);
    void createFeedback(MinutesCreateFeedbackRequestModel feedbackRequestVO, RequestHandler<MinutesCreateFeedbackResponseModel> callback);
    void minutesSupportLanguages(MinutesLanguageRequestModel languageRequestVO, RequestHandler<MinutesLanguageResponseModel> callback);
    void minutesParagraphTranslateList(MinutesParagraphTranslateRequestModel paragraphTranslateRequestVO, RequestHandler<MinutesParagraphResponseModel> callback);
    void minutesParagraphOrigin(MinutesParagraphOriginRequestModel paragraphOriginRequestVO, RequestHandler<MinutesParagraphOriginResponseModel> callback);
    void minutesKeyWordsTranslate(MinutesKeyWordsTranslateRequestModel keyWordsTranslateRequestVO, RequestHandler<MinutesKeyWordsTranslateResponseModel> callback);
    void queryExportToDocStatus(MinutesExportRequestModel requestModel, RequestHandler<MinutesExportStatusModel> callback);
    void minutesShareList(MinutesShareListRequestModel requestModel, RequestHandler<MinutesShareListResponseModel> callback);
}
