/*
 * Implements the plugin interface registered as "and_tele_mozi_impl" by turning each MoziInterface
 * call into a call on the conference module's helpers. Navigation methods build or forward intents
 * through ConfNavigate, and statistics, toast and error-tip calls go straight to their trackers or
 * utilities. Server calls look up MoziConfAppService, fill an IDL request model and pass a small
 * callback object that adapts the response to the caller's callback. Missing inputs are mostly
 * handled by logging, returning false or reporting an error to the callback rather than by
 * throwing. The class holds no fields, so its methods carry no state between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziScheduleConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ReservedConfCalendarRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.IEngineCallback;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.mozi.MoziInterface;
import com.alibaba.android.teleconf.mozi.SelectCallback;
import com.alibaba.android.teleconf.mozi.UserSelector;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialogWrapper;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@RegisterPlugin("and_tele_mozi_impl")
public class MoziConfImpl implements MoziInterface {
    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void onHolmesEvent(ClassicUtEvent holmesEvent) {
        ConfTracker.getInstance().track(holmesEvent);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void toastStringNotify(String key) {
        TeleConfToast.getInstance().commonStringNotify(key);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void select(Activity context, SelectParams param, SelectCallback callback) {
        UserSelector.getInstance().select(context, param, callback);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean navToCurrentConf(Context context) {
        ConfNavigate.getInstance();
        return ConfNavigate.navToCurrentConf(context);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean navToCreateVideoConf(Context context, List<UserIdentityObject> defaultInvitees, Bundle extraBundle) {
        // Returns true whether or not ConfNavigate could start the page, unlike the audio
        // variants, which can return false.
        ConfNavigate.getInstance().navToCreateConfWithInvitees(context, defaultInvitees, extraBundle, null);
        return true;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean navToCreateAudioConf(Context context, List<UserIdentityObject> defaultInvitees, Bundle extraBundle) {
        ConfNavigate confNavigate = ConfNavigate.getInstance();
        // When the audio conference switch is off, no page is opened and false lets the caller
        // know; the ConfNavigate singleton has already been fetched by then.
        if (!ConfFeatureSwitches.isMcsAudioConfEnabled()) {
            return false;
        }
        // The "audio_conf" tag is what sets this apart from navToCreateVideoConf, which passes
        // null in the same position.
        confNavigate.navToCreateConfWithInvitees(context, defaultInvitees, extraBundle, "audio_conf");
        return true;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean navToCreateAudioConf(Context context) {
        ConfNavigate confNavigate = ConfNavigate.getInstance();
        if (!ConfFeatureSwitches.isMcsAudioConfEnabled()) {
            return false;
        }
        // Same switch check as the invitee overload, but it starts from a conversation-style entry
        // with no conversation id.
        confNavigate.navToCreateConfFromConversation(context, null, "audio_conf");
        return true;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateVideoConf(Context context) {
        ConfNavigate.getInstance().navToCreateConfFromConversation(context, null, null);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateConf(Context context, CreateConfIntent createConfIntent) {
        // Starts the activity with the caller's intent exactly as given; none of the defaults
        // filled in by the scene overload are applied.
        ConfNavigate.getInstance().startConfActivity(context, createConfIntent);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateVideoConf(Context context, String scene) {
        ConfNavigate confNavigate = ConfNavigate.getInstance();
        CreateConfIntent createConfIntent = new CreateConfIntent();
        // The scene overload fills the intent itself: video conference type by enum name, no biz
        // type, pre-create turned on, and the scene recorded as startSource.
        createConfIntent.confType = ConfType.VideoConf.name();
        createConfIntent.bizType = null;
        createConfIntent.needPreCreate = true;
        createConfIntent.startSource = scene;
        confNavigate.startConfActivity(context, createConfIntent);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateAudioTalk(Context context, long userId, String userName, String userPhotoUrl, String userJobTitle, ConfPreset confPreset) {
        ConfNavigate.getInstance().navToCreateAudioTalk(context, userId, userName, userPhotoUrl, userJobTitle, confPreset);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateVideoTalk(Context context, long userId, String userName) {
        ConfNavigate.getInstance().navToCreateVideoTalk(context, userId, userName);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public ConfRecordInfo convert(MoziQueryConferenceRecordResultModel resultModel) {
        // Returns null when the result or its conference info is missing; otherwise every field
        // below is filled, with numeric strings parsed against fallbacks.
        if (resultModel == null || resultModel.confInfoModel == null) {
            return null;
        }
        MoziConfInfoModel moziConfInfoModel = resultModel.confInfoModel;
        ConfRecordInfo confRecordInfo = new ConfRecordInfo();
        // The user picked by UserModelMatcher becomes the creator; if none is picked, creatorId is
        // not assigned and every non-null user is listed as a participant.
        MoziConfUserModel moziConfUserModel = CollectionUtils.find(moziConfInfoModel.userList, new UserModelMatcher());
        if (moziConfUserModel != null) {
            confRecordInfo.creatorId = NumberUtils.parseLong(moziConfUserModel.userId, 0L);
        }
        confRecordInfo.conferenceId = moziConfInfoModel.conferenceId;
        // Times arrive as strings and are parsed with 0 as the fallback passed to parseLong.
        confRecordInfo.startTime = NumberUtils.parseLong(moziConfInfoModel.startTime, 0L);
        confRecordInfo.acceptTime = NumberUtils.parseLong(moziConfInfoModel.acceptTime, 0L);
        confRecordInfo.endTime = NumberUtils.parseLong(moziConfInfoModel.endTime, 0L);
        confRecordInfo.bizType = moziConfInfoModel.bizType;
        confRecordInfo.participantIds = new LinkedList();
        for (MoziConfUserModel moziConfUserModel2 : moziConfInfoModel.userList) {
            // The creator is excluded by reference identity, so another object describing the same
            // user would still be added as a participant.
            if (moziConfUserModel2 != null && moziConfUserModel2 != moziConfUserModel) {
                // An id that parseLong cannot read adds the 0 fallback to the list instead of
                // being skipped.
                confRecordInfo.participantIds.add(Long.valueOf(NumberUtils.parseLong(moziConfUserModel2.userId, 0L)));
            }
        }
        confRecordInfo.statusCode = NumberUtils.parseInt(resultModel.statusCode, 0);
        return confRecordInfo;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToJoinConf(Context context, String url) {
        ConfNavigate.getInstance().navToJoinConf(context, url);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void terminateConf(TerminateParams params) {
        // A null params or empty conference id is only logged; the caller receives no callback and
        // no exception.
        if (params != null && !TextUtils.isEmpty(params.conferenceId)) {
            ConfTypeUtils.execute(new TerminateConfCallback(params));
        } else {
            DDLog.error("MoziConfMgrImpl", "terminateConf params null");
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void leaveConf(ConfIdHolder params) {
        // Same guard as terminateConf: without a conference id nothing runs and only an error log
        // is written.
        if (params != null && !TextUtils.isEmpty(params.conferenceId)) {
            ConfTypeUtils.execute(new LeaveConfTask(params));
        } else {
            DDLog.error("MoziConfMgrImpl", "leaveConf params null");
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public Map<String, String> getColFromUrlContext(String ext) {
        return NotifyTextBuilder.parseUrlContext(ext);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void getConfInfoDetail(String cid, boolean isNeedLive, DDCallback<MoziConfInfoObject> callback) {
        ConfServiceCalls.getConfInfoDetail(cid, isNeedLive, callback);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public String getConfigSync(String key) {
        ConfigManager4 configManager = ConfigManager4.getInstance();
        // onConfigRead is told about every lookup, including misses where the entry is null,
        // before the value is unwrapped.
        ConfigManager4.ConfigEntry confSettingSync = configManager.getConfig(key);
        configManager.onConfigRead(key, confSettingSync, null);
        if (confSettingSync == null) {
            return null;
        }
        return confSettingSync.value;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public String getConfRecordTitle(ConfRecordItem item) {
        return ConfTypeUtils.getConfRecordTitle(item);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean isConfAcceptPageShow(IConfSession session) {
        return ConfTypeUtils.isConfAcceptPageShow(session);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public Map<String, String> buildConfPageArgs(IConfSession session) {
        // The page arguments are the conference-type properties that ClickTracker derives from the
        // session.
        return ClickTracker.getConfTypeProps(session);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToPreJoinConf(Context context, JoinOptions options, MoziConfInfoObject confInfo, IApiEventListener callback) {
        ConfNavigate confNavigate = ConfNavigate.getInstance();
        // Without a context or conference info nothing happens and the callback passed in is not
        // invoked.
        if (context == null || confInfo == null) {
            return;
        }
        AppLogger.log("tele_conf", ConfNavigate.TAG, "navToPreJoinConf");
        JoinConfIntent joinConfIntent = new JoinConfIntent();
        // Pre-join is switched on, the caller's listener travels with the intent, and the camera
        // starts closed when the default-camera-off switch is on.
        joinConfIntent.needPreJoin = true;
        joinConfIntent.joinCallback = callback;
        joinConfIntent.closeCamera = ConfFeatureSwitches.isDefaultCameraOff();
        if (options != null) {
            // Only skipCheckMultiClient is read from options; a null options leaves that intent
            // field untouched.
            joinConfIntent.skipCheckMultiClient = options.skipCheckMultiClient;
        }
        // Conference-specific fields are filled from confInfo by ConfTypeUtils before the activity
        // starts.
        ConfTypeUtils.fillJoinIntent(joinConfIntent, confInfo);
        confNavigate.startConfActivity(context, joinConfIntent);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToPreJoinConf(Context context, String url) {
        ConfNavigate.getInstance();
        ConfNavigate.navToPreJoinConf(context, url);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void nav2ReportMiniAppPage(Context context, String report_url, String conf_type) {
        ReportOpener.openReportPage(context, report_url, conf_type);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToRuntimeSettings(Activity activity) {
        ConfNavigate.getInstance();
        ConfNavigate.navToRuntimeSettings(activity);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void setConfSetting(String key, boolean value) {
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public boolean isConfCallType(int type) {
        return ConfTypeUtils.isConfCallType(type);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void showShareConfSelectDialog(Activity activity, ShareConfParams params, Callback<ShareConfResult> callback) {
        ShareConfSelectDialogWrapper.show(activity, params, callback);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void showErrorTips(ErrorInfo info, String calledApi) {
        // The two showErrorTips overloads differ in how the failed operation is named, by API name
        // here and by an int action code below, and each goes to its own ConfTypeUtils method.
        ConfTypeUtils.showApiErrorTips(info, calledApi);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void showErrorTips(ErrorInfo info, int callAction) {
        ConfTypeUtils.showActionErrorTips(info, callAction);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void moziStatisticsCtrClick(String arg) {
        ClickTracker.trackClick(arg);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void moziStatisticsCtrClick(String key, Map<String, String> params) {
        ClickTracker.trackClickWithProps(key, params);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void moziStatisticsCtrClick(String key, String prefix, Map<String, String> params) {
        ClickTracker.trackClickWithSpm(key, prefix, params);
    }

    /**
     * Shares trackClickWithSpm with the three-argument form, passing page as the key, spmId as the
     * prefix and no params.
     */
    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void moziStatisticsCtrClick(String page, String spmId) {
        ClickTracker.trackClickWithSpm(page, spmId, null);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void getUserProfile(long uid, DDCallback<UserProfileObject> callback) {
        MemberQuery.getUserProfile(uid, callback);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public long getLong(String key, long defaultValue) {
        CommonConfigManager instance = CommonConfigManager.INSTANCE;
        return CommonConfigManager.getLong(key, defaultValue);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public JSONObject getConfSetting(JSONArray array) {
        ConfSettingsHolder.Instance.getInstance();
        return null;
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void check(Context context, IEngineCallback callback) {
        // No engine is consulted: a non-null callback is answered with true at once, and a null
        // callback is only logged.
        if (callback == null) {
            AppLogger.log("mozi_conf", "TeleConfEngineChecker", "check failed: callback null");
        } else {
            callback.onEngineCheck(true);
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void showPasswordJoinConfDialog(AppCompatActivity activity, String code) {
        // The flow starts only if the activity is alive, the code is non-empty and
        // PasswordJoinGuard allows it; otherwise the call does nothing. The code is used as the
        // conference id for a detail lookup with live info requested.
        if (ActivityUtils2.isActivityAlive(activity) && !TextUtils.isEmpty(code) && PasswordJoinGuard.canShow()) {
            ConfServiceCalls.getConfInfoDetail(code, true, new PasswordJoinCallback(activity));
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void joinScheduledConf(String virtualConferenceId, String calendarId, DDCallback<MoziConfInfoObject> callback) {
        MoziConfAppService moziConfAppService = BeanContext.getBean(MoziConfAppService.class);
        // With no service bean the callback gets an error straight away and no request is sent.
        if (moziConfAppService == null) {
            CallbackUtils3.notifyError(callback, ErrorInfo.create(new String[]{"no app service"}));
            return;
        }
        MoziScheduleConfModel scheduleConfModel = new MoziScheduleConfModel();
        scheduleConfModel.virtualConferenceId = virtualConferenceId;
        // The protocol version follows the engine gray switch, LARGE_CONF when
        // ENABLE_LARGE_CONF_CREATE is on and DEFAULT otherwise; getConfInfoWithRoomCode uses the
        // same rule.
        scheduleConfModel.confProtocolVersion = ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_LARGE_CONF_CREATE) ? ProtocolVersion.LARGE_CONF : ProtocolVersion.DEFAULT;
        Long l = null;
        // A calendarId that is not a decimal long, such as "abc", is logged at debug level and
        // sent as a null calendarId instead of failing the join; a null calendarId also makes
        // Long.valueOf throw NumberFormatException and ends the same way.
        try {
            l = Long.valueOf(calendarId);
        } catch (NumberFormatException e) {
            DDLog.d("MoziConfMgrImpl", StringUtils2.concat(new String[]{"joinScheduledConf: no calendarId. e=[", e.getMessage(), "]"}));
        }
        scheduleConfModel.calendarId = l;
        // ScheduleConfCallback carries the caller's DDCallback and receives the service's answer.
        moziConfAppService.scheduleConf(scheduleConfModel, new ScheduleConfCallback(callback));
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void shareConfToConversation(String confId, String conversationId, DDCallback callback) {
        DDLog.d("MoziConfMgrImpl", "shareConfToConversation");
        MoziConfAppService moziConfAppService = BeanContext.getBean(MoziConfAppService.class);
        if (moziConfAppService == null) {
            CallbackUtils3.notifyError(callback, ErrorInfo.create(new String[]{"no app service"}));
            return;
        }
        // Only the conference and conversation ids are set on the share request; ShareConfCallback
        // passes the outcome to the caller.
        MoziShareConfToIMModel model = new MoziShareConfToIMModel();
        model.conferenceId = confId;
        model.conversationId = conversationId;
        moziConfAppService.shareConfToIM(model, new ShareConfCallback(callback));
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void getConfInfoWithRoomCode(RoomCodeQuery query, Callback<MoziConfInfoObject> callback) {
        DDLog.d("MoziConfMgrImpl", "getConfInfoWithRoomCode");
        // With no callback there is nothing to report to, so the query is skipped entirely.
        if (callback == null) {
            return;
        }
        if (query == null || TextUtils.isEmpty(query.roomCode)) {
            // The missing-service case below reuses ErrorCodes.INVALID_PARAMS with its own
            // message, so callers tell the two apart only by message text.
            CallbackUtils.onException(callback, ErrorCodes.INVALID_PARAMS, "invalid params");
            return;
        }
        // The service comes from ServiceLocator3 here, while the DDCallback-based methods use
        // BeanContext.getBean.
        MoziConfAppService moziConfAppService = ServiceLocator3.getService(MoziConfAppService.class);
        if (moziConfAppService == null) {
            CallbackUtils.onException(callback, ErrorCodes.INVALID_PARAMS, "no app service");
            return;
        }
        MoziGetJoinInfoModel model = new MoziGetJoinInfoModel();
        model.roomCode = query.roomCode;
        model.confProtocolVersion = ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_LARGE_CONF_CREATE) ? ProtocolVersion.LARGE_CONF : ProtocolVersion.DEFAULT;
        model.apiVersion = 1;
        // The service receives the proxy returned by RpcHelper.proxyFastReqLimitHandler, which
        // wraps JoinInfoCallback, rather than JoinInfoCallback itself.
        moziConfAppService.getJoinInfo(model, RpcHelper.proxyFastReqLimitHandler(new JoinInfoCallback(callback)));
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void getReservedConfCalendarModel(DDCallback<List<ReservedConfCalendar>> callback) {
        DDLog.d("MoziConfMgrImpl", "getReservedConfCalendarModel");
        MoziConfAppService moziConfAppService = BeanContext.getBean(MoziConfAppService.class);
        if (moziConfAppService == null) {
            CallbackUtils3.notifyError(callback, ErrorInfo.create(new String[]{"no app service"}));
        } else {
            // An empty request model is sent, since this method sets none of its fields;
            // CalendarCallback forwards the result list to the caller.
            moziConfAppService.getReservedConfCalendarModel(new ReservedConfCalendarRequestModel(), new CalendarCallback(callback));
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void pullRunningConfList(MoziUniQueryConfModel model, ConfObserverCenter.OperConfObserver<MoziUniQueryConfResultModel> observer) {
        // A null model returns without notifying the observer, and the observer is also not told
        // when the service is missing.
        if (model == null) {
            return;
        }
        MoziConfAppService moziConfAppService = ServiceLocator3.getService(MoziConfAppService.class);
        if (moziConfAppService != null) {
            moziConfAppService.uniQueryConf(model, new UniQueryCallback(observer));
        }
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void checkAudioTalkEngine(long uid, IEngineCallback callback) {
        if (callback == null) {
            AppLogger.log("mozi_conf", "TeleConfEngineChecker", "checkAudioTalkEngine failed: callback null");
            return;
        }
        // The switch value is read first because both branches use it: it is the direct answer
        // when no engine query is needed, and otherwise it is handed to AudioEngineCallback along
        // with the caller's callback.
        boolean audioTalkEnabled = ConfFeatureSwitches.isMoziAudioTalkEnabled();
        if (!ConfFeatureSwitches.shouldQueryVoipEngineIndex()) {
            callback.onEngineCheck(audioTalkEnabled);
            return;
        }
        List<String> arrayList = new ArrayList<>();
        // The engine query takes user ids as strings; here the list holds just this uid, so 12345
        // becomes ["12345"], queried against the "VoIP" engine.
        arrayList.add(String.valueOf(uid));
        ConfEngine.Holder.getInstance().queryEngine("VoIP", arrayList, new AudioEngineCallback(callback, audioTalkEnabled));
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void registPushHandler(TelConfProjectionInterface.StatusHandler handler) {
        VideoDecoderManager.getInstance().registerStatusHandler(handler);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void unregistPushHandler() {
        VideoDecoderManager.getInstance().unregisterStatusHandler();
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateVideoConfFromConversation(Context context, String cid) {
        // Same path as navToCreateVideoConf(Context) but with a conversation id passed through.
        ConfNavigate.getInstance().navToCreateConfFromConversation(context, cid, null);
    }

    @Override // com.alibaba.android.teleconf.mozi.MoziInterface
    public void navToCreateAudioConfFromConversation(Context context, String cid) {
        // Unlike navToCreateAudioConf(Context), this variant does not check isMcsAudioConfEnabled
        // before navigating.
        ConfNavigate.getInstance().navToCreateConfFromConversation(context, cid, "audio_conf");
    }
}
