/*
 * Passes each minutes request made through the IFlashMinutesRpcService interface to one of eight
 * service proxies, which the constructor looks up once by interface class and keeps in final
 * fields. Every public method works the same way: it checks the one proxy it needs for null,
 * reports failure through the caller's callback and returns, or else hands over the request and
 * the same callback unchanged, so the result reaches the caller from the proxy. The fields are the
 * only shared state and never change after construction. The class itself needs no particular call
 * order.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.idl.model.BizMinutesCount;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.DeleteMinutesTaskRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2;
import com.alibaba.dingtalk.flashminutes.idl.model.GenerateTokenResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesBatchLogParams;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDocResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamMultiUserModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesExportRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesExportStatusModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesKeyWordsTranslateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLanguageResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLinkRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLinkResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveCreateResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveDetailModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphMarkUpdateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphMarkUpdateResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphOriginRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphOriginResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphTranslateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionCheckResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionPanelResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResUserResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSpeakerListRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSpeakerListResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocReqModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocResultModel;
import com.alibaba.dingtalk.flashminutes.idl.model.PreResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesResponseV2;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBriefInfoRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBriefInfoResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryKeywordResult;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryPlayInfo;
import com.alibaba.dingtalk.flashminutes.idl.model.QueryUidMinutesResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.TokenAndTaskId;
import com.alibaba.dingtalk.flashminutes.idl.model.UploadRequest;
import com.alibaba.dingtalk.flashminutes.idl.service.FlashMinutesAppI;
import com.alibaba.dingtalk.flashminutes.idl.service.FlashMinutesI;
import com.alibaba.dingtalk.flashminutes.idl.service.MinutesAppI;
import com.alibaba.dingtalk.flashminutes.idl.service.MinutesEamIService;
import com.alibaba.dingtalk.flashminutes.idl.service.MinutesLiveI;
import com.alibaba.dingtalk.flashminutes.idl.service.MoziMinutesDocI;
import com.alibaba.dingtalk.flashminutes.idl.service.PortalMinutesI;
import com.alibaba.dingtalk.flashminutes.idl.service.PortalMinutesIService;
import com.alibaba.dingtalk.flashminutes.service.IFlashMinutesRpcService;

/**
 * Besides the eight references the class holds no state, so one instance can serve any number of
 * calls. Callers must expect a missing service to show up as a callback failure, not as a thrown
 * exception. The callback itself is used without a null check, so a null callback combined with a
 * null service throws NullPointerException.
 */
public final class FlashMinutesRpcImpl implements IFlashMinutesRpcService {

    /**
     * Handles most of the online minutes operations: list, detail, paragraphs, delete, links,
     * export and export status, search, update, docs, speakers, paragraph marks, feedback,
     * languages, translation, origin text and the share list.
     */
    private final MinutesAppI minutesApp;
    /**
     * Handles the permission group: the permission panel, applying for and adding permissions, the
     * resource admin query, the multi-user pre-check and sending a card.
     */
    private final MinutesEamIService minutesEamService;
    /**
     * Handles only createMinutesDoc and getMinutesDoc, which work with the Mozi doc models.
     */
    private final MoziMinutesDocI moziMinutesDoc;
    /**
     * Used by only one method, createMinutesByLiveReplay.
     */
    private final MinutesLiveI minutesLive;
    /**
     * Handles the recording session calls: uploadRecord, endRecord, endMinutes, resume, reConnect
     * and heartbeat.
     */
    private final FlashMinutesAppI flashMinutesApp;
    /**
     * Handles the offline variants of the paragraph, update, language and translation calls, and
     * also task detail, preStart, creation, keywords, counts, play info, tokens, batch logs, brief
     * info, biz queries, recording lookup and ending on logout.
     */
    private final FlashMinutesI flashMinutes;
    /**
     * Used by deleteTask and nothing else.
     */
    private final PortalMinutesIService portalMinutesService;
    /**
     * Used only by minutesList, which is a different call from getFlashMinutesList.
     */
    private final PortalMinutesI portalMinutes;

    /**
     * Each lookup runs once per instance. Because the fields are final, a reference that is null
     * here stays null for as long as this instance lives, and every method that depends on it
     * keeps failing through its callback. Only a new instance repeats the lookups.
     */
    public FlashMinutesRpcImpl() {
        minutesApp = ServiceLocator3.get(MinutesAppI.class);
        minutesEamService = ServiceLocator3.get(MinutesEamIService.class);
        moziMinutesDoc = ServiceLocator3.get(MoziMinutesDocI.class);
        minutesLive = ServiceLocator3.get(MinutesLiveI.class);
        flashMinutesApp = ServiceLocator3.get(FlashMinutesAppI.class);
        flashMinutes = ServiceLocator3.get(FlashMinutesI.class);
        portalMinutesService = ServiceLocator3.get(PortalMinutesIService.class);
        portalMinutes = ServiceLocator3.get(PortalMinutesI.class);
    }

    /**
     * Delegates to minutesApp.minutesList. On failure it passes an empty code string, a message
     * and a null third argument to onException.
     */
    @Override
    public final void getFlashMinutesList(MinutesListRequestModel minutesListRequestVO,
                                          RequestCallback<MinutesListResponseModel> callback) {
        // This check runs on every call, not once at construction. That lets the instance be built
        // even when a lookup gave null. The return after reporting is what keeps the call below
        // from dereferencing null.
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesList(minutesListRequestVO, callback);
    }

    /**
     * Delegates to minutesApp.minutesDetail. The request model passes through without being read
     * or changed here.
     */
    @Override
    public final void getFlashMinutesDetail(MinutesDetailRequestModel minutesDetailRequestVO,
                                            RequestCallback<MinutesDetailResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesDetail(minutesDetailRequestVO, callback);
    }

    /**
     * The public name says words, but the call goes to minutesParagraphList on minutesApp. The
     * offline twin below takes the same request and response types but is served by flashMinutes.
     */
    @Override
    public final void getFlashMinutesWordsList(MinutesParagraphRequestModel
                                                       minutesParagraphRequestVO,
                                               RequestCallback<MinutesParagraphResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesParagraphList(minutesParagraphRequestVO, callback);
    }

    /**
     * Depends on flashMinutes rather than minutesApp. The two references are checked separately,
     * so the online call can succeed while this one fails, or the reverse.
     */
    @Override
    public final void getOfflineFlashMinutesWordsList(MinutesParagraphRequestModel
                                                       minutesParagraphRequestVO,
                                               RequestCallback<MinutesParagraphResponseModel> callback) {
        if (flashMinutes == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        flashMinutes.minutesParagraphList(minutesParagraphRequestVO, callback);
    }

    /**
     * Deletion reuses MinutesDetailRequestModel, the same request type the detail query takes. The
     * reply is the common response model, not a detail.
     */
    @Override
    public final void deleteMinutes(MinutesDetailRequestModel minutesDetailRequestVO,
                                    RequestCallback<MinutesCommonResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesDelete(minutesDetailRequestVO, callback);
    }

    /**
     * Adding and deleting a link use identical request and response types. Only the minutesApp
     * method invoked differs: addLink here, deleteLink below.
     */
    @Override
    public final void addLinkToMinutes(MinutesLinkRequestModel linkRequestVO,
                                       RequestCallback<MinutesLinkResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.addLink(linkRequestVO, callback);
    }

    /**
     * Forwards to minutesApp.deleteLink under the same null guard as addLinkToMinutes.
     */
    @Override
    public final void deleteLinkFromMinutes(MinutesLinkRequestModel linkRequestVO,
                                            RequestCallback<MinutesLinkResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.deleteLink(linkRequestVO, callback);
    }

    /**
     * First of six methods routed to minutesEamService. Each checks that reference, not
     * minutesApp, before delegating; here the call is permissionPanel.
     */
    @Override
    public final void getPermissionInfo(MinutesEamPermissionModel minutesEamPermissionModel,
                                        RequestCallback<MinutesPermissionPanelResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.permissionPanel(minutesEamPermissionModel, callback);
    }

    /**
     * Applying for a permission and adding one take the same MinutesEamPermissionModel and return
     * the same common response. Only the service method differs.
     */
    @Override
    public final void applyPermission(MinutesEamPermissionModel minutesEamPermissionModel,
                                      RequestCallback<MinutesCommonResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.applyPermission(minutesEamPermissionModel, callback);
    }

    /**
     * Forwards to minutesEamService.addPermission. A null service is reported through onException,
     * as in applyPermission.
     */
    @Override
    public final void addPermission(MinutesEamPermissionModel minutesEamPermissionModel,
                                    RequestCallback<MinutesCommonResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.addPermission(minutesEamPermissionModel, callback);
    }

    /**
     * Returns MinutesResUserResponseModel instead of the common response, though it takes the same
     * permission model as the calls above.
     */
    @Override
    public final void resourceAdmin(MinutesEamPermissionModel minutesEamPermissionModel,
                                    RequestCallback<MinutesResUserResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.resourceAdmin(minutesEamPermissionModel, callback);
    }

    /**
     * The public name is checkPermission, but the service method is preCheck. It takes the
     * multi-user model, not the single permission model.
     */
    @Override
    public final void checkPermission(MinutesEamMultiUserModel minutesEamMultiUserModel,
                                      RequestCallback<MinutesPermissionCheckResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.preCheck(minutesEamMultiUserModel, callback);
    }

    /**
     * Maps to minutesEamService.sendToChart and shares the multi-user request model with
     * checkPermission.
     */
    @Override
    public final void sendCardInner(MinutesEamMultiUserModel minutesEamMultiUserModel,
                                    RequestCallback<MinutesCommonResponseModel> callback) {
        if (minutesEamService == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesEamService.sendToChart(minutesEamMultiUserModel, callback);
    }

    /**
     * Starts an export and gets only the common response back. queryExportToDocStatus below takes
     * the same MinutesExportRequestModel and reads the export status.
     */
    @Override
    public final void exportToDoc(MinutesExportRequestModel requestModel,
                                  RequestCallback<MinutesCommonResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.exportToDoc(requestModel, callback);
    }

    /**
     * Delegates to minutesApp.searchParagraph. Any search terms in the request model reach the
     * service unchanged.
     */
    @Override
    public final void searchParagraph(MinutesSearchParagraphRequestModel minutesSearchParagraphRequestVO,
                                      RequestCallback<MinutesSearchParagraphResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.searchParagraph(minutesSearchParagraphRequestVO, callback);
    }

    /**
     * The reply type is MinutesLastModifiedResponseModel, so a successful update gives back
     * last-modified data, not the updated minutes.
     */
    @Override
    public final void minutesUpdate(MinutesUpdateRequestModel minutesUpdateRequestVO,
                                    RequestCallback<MinutesLastModifiedResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesUpdate(minutesUpdateRequestVO, callback);
    }

    /**
     * Offline counterpart of minutesUpdate, with the same request and response types, served by
     * flashMinutes.
     */
    @Override
    public final void offlineFlashMinutesUpdate(MinutesUpdateRequestModel minutesUpdateRequestVO,
                                    RequestCallback<MinutesLastModifiedResponseModel> callback) {
        if (flashMinutes == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        flashMinutes.minutesUpdate(minutesUpdateRequestVO, callback);
    }

    /**
     * Depends on moziMinutesDoc and its Mozi request model. createMinutesDetailDoc below has a
     * similar name but takes a detail request and goes to minutesApp.
     */
    @Override
    public final void createMinutesDoc(MoziMinutesDocReqModel moziMinutesDocReqVO,
                                       RequestCallback<MoziMinutesDocResultModel> callback) {
        if (moziMinutesDoc == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        moziMinutesDoc.createMinutesDoc(moziMinutesDocReqVO, callback);
    }

    /**
     * Forwards to minutesApp.createMinutesDoc. Its reply type, MinutesDocResponseModel, differs
     * from the Mozi result returned by createMinutesDoc above.
     */
    @Override
    public final void createMinutesDetailDoc(MinutesDetailRequestModel readRequestVO,
                                             RequestCallback<MinutesDocResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.createMinutesDoc(readRequestVO, callback);
    }

    /**
     * Deletes a doc through minutesApp with the detail request model. It is the pair of
     * createMinutesDetailDoc, not of the Mozi calls.
     */
    @Override
    public final void deleteMinutesDoc(MinutesDetailRequestModel readRequestVO,
                                       RequestCallback<MinutesDocResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.deleteMinutesDoc(readRequestVO, callback);
    }

    /**
     * The task id is a plain string passed to moziMinutesDoc without checks, so a null or blank id
     * reaches the service unchanged.
     */
    @Override
    public final void getMinutesDoc(String moziTaskId,
                                    RequestCallback<MoziMinutesDocResultModel> callback) {
        if (moziMinutesDoc == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        moziMinutesDoc.getMinutesDoc(moziTaskId, callback);
    }

    /**
     * Delegates to minutesApp.minutesSpeakerList.
     */
    @Override
    public final void minutesSpeakerList(MinutesSpeakerListRequestModel minutesSpeakerListRequestVO,
                                         RequestCallback<MinutesSpeakerListResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesSpeakerList(minutesSpeakerListRequestVO, callback);
    }

    /**
     * Forwards paragraph mark changes to minutesApp.paragraphMarkUpdate. The reply type is
     * specific to mark updates.
     */
    @Override
    public final void paragraphMarkUpdate(MinutesParagraphMarkUpdateRequestModel paragraphRequestVO,
                                          RequestCallback<MinutesParagraphMarkUpdateResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.paragraphMarkUpdate(paragraphRequestVO, callback);
    }

    /**
     * The only method that depends on minutesLive. Its guard sends a failure message that names
     * that service.
     */
    @Override
    public final void createMinutesByLiveReplay(MinutesLiveDetailModel liveDetailModel,
                                                RequestCallback<MinutesLiveCreateResponse> callback) {
        if (minutesLive == null) {
            callback.onException("", "minutesLiveI is null", null);
            return;
        }
        minutesLive.createMinutes(liveDetailModel, callback);
    }

    /**
     * Delegates feedback creation to minutesApp.createFeedback.
     */
    @Override
    public final void createFeedback(MinutesCreateFeedbackRequestModel feedbackRequestVO,
                                     RequestCallback<MinutesCreateFeedbackResponseModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.createFeedback(feedbackRequestVO, callback);
    }

    /**
     * Queries the supported languages through minutesApp.
     */
    @Override
    public final void minutesSupportLanguages(MinutesLanguageRequestModel languageRequestVO,
                                              RequestCallback<MinutesLanguageResponseModel>
                                                      callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesSupportLanguages(languageRequestVO, callback);
    }

    /**
     * Same request and reply types as minutesSupportLanguages, but served by flashMinutes, so the
     * two can differ in whether the service is available.
     */
    @Override
    public final void offlineFlashMinutesSupportLanguages(MinutesLanguageRequestModel languageRequestVO,
                                              RequestCallback<MinutesLanguageResponseModel>
                                                      callback) {
        if (flashMinutes == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        flashMinutes.minutesSupportLanguages(languageRequestVO, callback);
    }

    /**
     * Returns MinutesParagraphResponseModel, the same type as the untranslated paragraph list, so
     * callers can handle both replies with one code path.
     */
    @Override
    public final void minutesParagraphTranslateList(MinutesParagraphTranslateRequestModel
                                                            paragraphTranslateRequestVO,
                                                    RequestCallback<MinutesParagraphResponseModel>
                                                            callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesParagraphTranslateList(paragraphTranslateRequestVO, callback);
    }

    /**
     * Offline translation list, served by flashMinutes.minutesParagraphTranslateList.
     */
    @Override
    public final void offlineFlashMinutesParagraphTranslateList(MinutesParagraphTranslateRequestModel
                                                            paragraphTranslateRequestVO,
                                                    RequestCallback<MinutesParagraphResponseModel>
                                                            callback) {
        if (flashMinutes == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        flashMinutes.minutesParagraphTranslateList(paragraphTranslateRequestVO, callback);
    }

    /**
     * Delegates to minutesApp.minutesParagraphOrigin. It has its own request and response models.
     */
    @Override
    public final void minutesParagraphOrigin(MinutesParagraphOriginRequestModel
                                                     paragraphOriginRequestVO,
                                             RequestCallback<MinutesParagraphOriginResponseModel>
                                                     callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesParagraphOrigin(paragraphOriginRequestVO, callback);
    }

    /**
     * Keyword translation through minutesApp. The offline twin below has the same signature shape.
     */
    @Override
    public final void minutesKeyWordsTranslate(MinutesKeyWordsTranslateRequestModel keyWordsTranslateRequestVO,
                                               RequestCallback<MinutesKeyWordsTranslateResponseModel>
                                                       callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.minutesKeyWordsTranslate(keyWordsTranslateRequestVO, callback);
    }

    /**
     * Forwards to flashMinutes.minutesKeyWordsTranslate under the flashMinutes guard.
     */
    @Override
    public final void offlineFlashMinutesKeyWordsTranslate(MinutesKeyWordsTranslateRequestModel keyWordsTranslateRequestVO,
                                               RequestCallback<MinutesKeyWordsTranslateResponseModel>
                                                       callback) {
        if (flashMinutes == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        flashMinutes.minutesKeyWordsTranslate(keyWordsTranslateRequestVO, callback);
    }

    /**
     * Takes the same request model type as exportToDoc, so the caller can reuse the values it sent
     * when starting the export.
     */
    @Override
    public final void queryExportToDocStatus(MinutesExportRequestModel requestModel,
                                             RequestCallback<MinutesExportStatusModel> callback) {
        if (minutesApp == null) {
            callback.onException("", "minutesAppService is null", null);
            return;
        }
        minutesApp.queryExportToDocStatus(requestModel, callback);
    }

    /**
     * Maps to flashMinutes.taskDetail with a TokenAndTaskId. Its failure message names a different
     * service than the other flashMinutes methods above it.
     */
    @Override
    public final void queryOfflineFlashMinutesDetail(TokenAndTaskId requestVO,
                                                     RequestCallback<FlashTaskDetailV2> callback) {
        if (flashMinutes == null) {
            callback.onException("", "mOfflineFlashMinutesI is null", null);
            return;
        }
        flashMinutes.taskDetail(requestVO, callback);
    }

    /**
     * From here on, each failure goes to callback.caught with a null first argument and a new
     * Throwable, instead of onException. Callers of these methods must handle that path. The
     * Throwable is created but never thrown and only carries the message.
     */
    @Override
    public final void preStart(String requestVO, RequestCallback<PreResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.preStart(requestVO, callback);
    }

    /**
     * First of the recording session calls routed to flashMinutesApp. Its guard checks
     * flashMinutesApp even though the message text is the one the flashMinutes methods use.
     */
    @Override
    public final void uploadRecord(UploadRequest uploadRequest,
                                   RequestCallback<MinutesResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null, new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.uploadRecord(uploadRequest, callback);
    }

    /**
     * Passes both the string request and the boxed taskId to flashMinutesApp.endRecord. A null
     * taskId is forwarded unchanged, with no unboxing here.
     */
    @Override
    public final void endRecord(String requestVO, Long taskId,
                                RequestCallback<MinutesResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.endRecord(requestVO, taskId, callback);
    }

    /**
     * endMinutes goes to flashMinutesApp, while endMinutesWhenLogOut below goes to flashMinutes.
     * Calls with similar names depend on different services.
     */
    @Override
    public final void endMinutes(String requestVO, RequestCallback<MinutesResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.endMinutes(requestVO, callback);
    }

    /**
     * Ending minutes on logout is served by flashMinutes, so it can fail for a missing service
     * even when endMinutes works.
     */
    @Override
    public final void endMinutesWhenLogOut(String requestVO, RequestCallback<MinutesResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.endMinutesWhenLogOut(requestVO, callback);
    }

    /**
     * Resume takes only a boxed task id, which is forwarded as is to flashMinutesApp.resume.
     */
    @Override
    public final void resume(Long taskId, RequestCallback<MinutesResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.resume(taskId,callback);
    }

    /**
     * Delegates to flashMinutesApp.reConnect with the ReConnectRequest model.
     */
    @Override
    public final void reConnect(ReConnectRequest reConnectRequest,
                                RequestCallback<ReConnectResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.reConnect(reConnectRequest,callback);
    }

    /**
     * Heartbeat takes a plain string request and returns the generic MinutesResponse, like
     * endMinutes.
     */
    @Override
    public final void heartbeat(String requestVO, RequestCallback<MinutesResponse> callback) {
        if (flashMinutesApp == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutesApp.heartbeat(requestVO, callback);
    }

    /**
     * The request parameter is named s. It is forwarded untouched to
     * flashMinutes.createFlashMinutes.
     */
    @Override
    public final void createFlashMinutes(CreateFlashMinutesRequest s,
                                   RequestCallback<CreateFlashMinutesResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.createFlashMinutes(s,callback);
    }

    /**
     * Keyword query keyed by a TokenAndTaskId, the same request type used by
     * queryOfflineFlashMinutesDetail and queryPlayInfo.
     */
    @Override
    public final void queryKeyWord(TokenAndTaskId requestVO,
                                   RequestCallback<QueryKeywordResult> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.queryKeyWord(requestVO, callback);
    }

    /**
     * Shares QueryBizMinutesRequest with queryBizMinutesV2 below. This call returns a
     * BizMinutesCount, while that one returns a V2 response.
     */
    @Override
    public final void countBizMinutes(QueryBizMinutesRequest requestVO,
                                      RequestCallback<BizMinutesCount> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.countBizMinutes(requestVO, callback);
    }

    /**
     * The public name is queryPlayInfo, but the service method is queryPlayInfoForMobile.
     */
    @Override
    public final void queryPlayInfo(TokenAndTaskId requestVO, RequestCallback<QueryPlayInfo>
            callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.queryPlayInfoForMobile(requestVO, callback);
    }

    /**
     * Forwards the boxed task id to flashMinutes.generateToken. Null is passed through unchanged.
     */
    @Override
    public final void generateToken(Long taskId, RequestCallback<GenerateTokenResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.generateToken(taskId,callback);
    }

    /**
     * The callback type is Void, so success carries no payload and only failure reaches the caller
     * with information.
     */
    @Override
    public final void batchLog(MinutesBatchLogParams params, RequestCallback<Void> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.batchLog(params, callback);
    }

    /**
     * The only method that depends on portalMinutesService. A null service there is reported
     * through caught like the other late methods.
     */
    @Override
    public final void deleteTask(DeleteMinutesTaskRequest requestVO, RequestCallback<Void>
            callback) {
        if (portalMinutesService == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        portalMinutesService.deleteTask(requestVO, callback);

    }

    /**
     * Delegates to flashMinutes.queryFlashMinutesBriefInfo.
     */
    @Override
    public final void queryFlashMinutesBriefInfo(QueryBriefInfoRequest requestVO,
                                                 RequestCallback<QueryBriefInfoResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.queryFlashMinutesBriefInfo(requestVO, callback);
    }

    /**
     * Same request type as countBizMinutes, with a different reply. Both depend on flashMinutes.
     */
    @Override
    public final void queryBizMinutesV2(QueryBizMinutesRequest requestVO,
                                        RequestCallback<QueryBizMinutesResponseV2> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.queryBizMinutesV2(requestVO, callback);
    }

    /**
     * This call differs from getFlashMinutesList: it uses MinutesListRequest and
     * MinutesListResponse and is served by portalMinutes, with its own failure message.
     */
    @Override
    public final void minutesList(MinutesListRequest requestVO,
                                        RequestCallback<MinutesListResponse> callback) {
        if (portalMinutes == null) {
            callback.caught(null,new Throwable("mPortalMinutesI is null"));
            return;
        }
        portalMinutes.minutesList(requestVO, callback);
    }

    /**
     * The only minutesApp method that reports a null service through caught instead of
     * onException.
     */
    @Override
    public final void minutesShareList(MinutesShareListRequestModel requestModel,
                                       RequestCallback<MinutesShareListResponseModel> callback) {
        if (minutesApp == null) {
            callback.caught(null, new Throwable("minutesAppService is null"));
            return;
        }
        minutesApp.minutesShareList(requestModel, callback);
    }

    /**
     * Takes no request argument, only the callback, so flashMinutes.queryRecordingMinutes gets
     * nothing to filter by from this layer.
     */
    @Override
    public final void queryRecordingMinutes(RequestCallback<QueryUidMinutesResponse> callback) {
        if (flashMinutes == null) {
            callback.caught(null,new Throwable("mOfflineFlashMinutesI is null"));
            return;
        }
        flashMinutes.queryRecordingMinutes(callback);
    }
}
