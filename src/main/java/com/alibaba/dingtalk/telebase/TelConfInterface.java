/*
 * Defines the meeting plugin that callers reach through getInstance, registered with the plugin
 * framework under "module_teleConf". Each method here gives a neutral default. Queries answer
 * false, null, 0 or an empty string, except isConfEnabled, checkConfWithCode and
 * checkConfJoinable, which answer true, and actions do nothing or only log. Several async methods
 * report failure at once by calling onException with an empty code and message, on the caller's
 * thread before returning, while others never call back. The class declares no fields, so its
 * calls can come in any order.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.models.BaseTeleEmbeddedFragment;
import com.alibaba.dingtalk.telebase.models.DingSimCardBaseSetting;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.dingtalk.telebase.models.NavToJoinConfRoomCodeParams;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.dingtalk.telebase.models.TeleConfHeaderObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;
import java.util.Map;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;
import unnamed.WatermarkConfig;
import unnamed.ConfRoomRequest;
import unnamed.ConfRoomResult;
import unnamed.CallPermissionRequest;
import unnamed.ConfOpenOptions;
import unnamed.RoomInfoRequest;
import unnamed.RoomInfo;
import unnamed.ConfIdHolder;
import unnamed.MoziConfRequest;
import unnamed.ConfStartParams;
import unnamed.QuickStartParams;
import unnamed.QuickStartResult;
import unnamed.ConfCallback;

@RegisterPlugin("module_teleConf")
public class TelConfInterface extends BaseConfig {
    /**
     * Looks the plugin up in ServiceLocator by this class; the defaults below apply only where the
     * object it returns does not override them.
     */
    public static TelConfInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(TelConfInterface.class);
    }

    /**
     * Defaults to false, so callers see VoIP as unavailable.
     */
    public boolean isVoipEnabled() {
        return false;
    }

    public void onConfConnected() {
    }

    public void onConfDisconnected() {
    }

    /**
     * Defaults to false, as do isConfRunning, isConfRecording and isConfNetworkAvailable below, so
     * no conference is treated as in progress.
     */
    public boolean isConfActive() {
        return false;
    }

    public boolean isConfRunning() {
        return false;
    }

    public boolean isConfRecording() {
        return false;
    }

    public boolean isConfNetworkAvailable() {
        return false;
    }

    public boolean isSimCardValid() {
        return false;
    }

    /**
     * Null by default, so callers must check before reading the SIM card setting.
     */
    public DingSimCardBaseSetting getSimCardSetting() {
        return null;
    }

    /**
     * Null for every callType, so callers must handle a missing state.
     */
    public TeleConfCommonConsts.VoipStateType getVoipState(int callType) {
        return null;
    }

    public void onConfStart() {
    }

    public void onConfPause() {
    }

    public void onConfResume() {
    }

    public void onConfEnd() {
    }

    public void onConfTimeout(long confId) {
    }

    public void onConfDestroy() {
    }

    public void handleConfIntent(Intent intent) {
    }

    /**
     * Gives an empty string rather than null, so the title can be shown or concatenated without a
     * check.
     */
    public String getConversationTitle(Conversation conversation) {
        return "";
    }

    public void startConfInConversation(Activity activity, Conversation conversation) {
    }

    public void startConfInConversationWithType(Activity activity, Conversation conversation, String confCode, int callType) {
    }

    public void joinConfInConversation(String confCode, Conversation conversation) {
    }

    public void startConfInConversationWithTitle(Activity activity, Conversation conversation, String title) {
    }

    public void callUser(Activity activity, UserIdentityObject userIdentity, TelQuickStartSource source) {
    }

    public void joinConfByCode(Activity activity, String confCode) {
    }

    public void joinConfWithOwner(Activity activity, String ownerUid, long confCode) {
    }

    public void joinConfWithOwnerAndType(Activity activity, String ownerUid, long confCode, int callType) {
    }

    public void startConfWithCode(Activity activity, String confCode, String confNote) {
    }

    /**
     * The callback is not invoked by this default, so a caller waiting on it gets no result.
     */
    public void startConfWithCodeCallback(Activity activity, String confCode, String confNote, Callback<String> callback) {
    }

    public void startConfWithMembers(Activity activity, List<UserIdentityObject> members, Bundle extra) {
    }

    public void fetchConfRoomInfo(Activity activity, ConfRoomRequest request, ApiEventListener<ConfRoomResult> listener) {
    }

    /**
     * When a listener is given, failure is reported at once through onException with an empty code
     * and message, before this method returns; a null listener is skipped.
     */
    public void fetchBizNumInfo(ApiEventListener<TelBizNumInfo> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    /**
     * Unlike fetchBizNumInfo, there is no null check here, so the listener must be non-null.
     */
    public void fetchBizNumInfoByNumber(String number, ApiEventListener<TelBizNumInfo> listener) {
        listener.onException("", "");
    }

    /**
     * Null by default, as are getCurrentConfId, getConfId and getConfTitle below, so callers need
     * a null check.
     */
    public String getConfCode() {
        return null;
    }

    public String getCurrentConfId() {
        return null;
    }

    public void leaveConfPage(Activity activity) {
    }

    public void queryVoipStatus(Activity activity, String confCode, ApiEventListener<Integer> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public void openConfPageWithBundle(Activity activity, Bundle bundle) {
    }

    public void inviteToConf(Activity activity, Conversation conversation) {
    }

    /**
     * Fails the listener immediately, so a quick start never reaches a result through this
     * default; params and source are not read.
     */
    public void startQuickConf(Activity activity, QuickStartParams params, TelQuickStartSource source, ApiEventListener<QuickStartResult> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public void showConfEntry(Context context) {
    }

    public void cancelConfForUsers(Context context, List<Long> uids) {
    }

    public void cancelConfWithBundle(Context context, List<UserIdentityObject> members, Bundle extras) {
    }

    public void cancelConfWithCode(Context context, String confCode) {
    }

    public void dismissConfIntent(Intent intent) {
    }

    public void startCallToUser(Context context, UserIdentityObject identity) {
    }

    public void callBizNumber(Context context, Long uid, TelBizNumInfo bizNumInfo) {
    }

    public void callBizNumberById(Context context, String id, TelBizNumInfo bizNumInfo) {
    }

    public void startConfWithOwner(Context context, long ownerId, String confCode) {
    }

    public void startConfFromBundle(Context context, Bundle intentExtras) {
    }

    public TeleConfHeaderObject getConfHeader(Conversation conversation) {
        return null;
    }

    public void refreshConfUsers(Context context, List<Long> uids, Bundle extras) {
    }

    public void openConfBundle(Activity activity, Bundle bundle) {
    }

    public void hideConfByCode(Context context, String confCode) {
    }

    public void hideConfForUsers(Context context, List<UserIdentityObject> members, Bundle extras) {
    }

    public void startConfWithUsers(Context context, List<UserIdentityObject> users) {
    }

    public void startConfWithParams(Context context, ConfStartParams params) {
    }

    public void removeConfByCode(Context context, String confCode) {
    }

    public void showConfByCode(Context context, String confCode) {
    }

    public void removeConfForUsers(Context context, List<UserIdentityObject> members, Bundle extras) {
    }

    public void enterConfPage(Activity activity) {
    }

    /**
     * The callback is called without a null check and must be non-null; the watermark config is
     * not read.
     */
    public void fetchConfState(WatermarkConfig watermarkConf, Callback<String> callback) {
        callback.onException("", "");
    }

    /**
     * Null rather than an empty list.
     */
    public List<String> getConfMemberNames() {
        return null;
    }

    /**
     * Zero rooms by default, matching getConfMemberCount.
     */
    public int getConfRoomCount() {
        return 0;
    }

    public void showConfPanel() {
    }

    public void hideConfPanel() {
    }

    public void refreshConfPanel() {
    }

    public boolean isConversationInConf(Conversation conversation) {
        return false;
    }

    public boolean isConversationTele(Conversation conversation) {
        return false;
    }

    public boolean isConfMuted() {
        return false;
    }

    /**
     * Unlike the state queries above, defaults to true, so the conference feature counts as
     * enabled.
     */
    public boolean isConfEnabled() {
        return true;
    }

    /**
     * No embedded fragment by default; a host that places it must handle null.
     */
    public BaseTeleEmbeddedFragment getEmbeddedFragment() {
        return null;
    }

    public void setConfNote(String confId, String confNote) {
    }

    public void syncConfUsers(Context context, List<Long> uids, Bundle extras) {
    }

    public void joinConfById(Activity activity, long confId) {
    }

    public int getConfMemberCount() {
        return 0;
    }

    public void openConfPage(Activity activity, Bundle bundle) {

    }

    public String getConfTitle() {
        return null;
    }

    public void updateConfUsers(Context context, List<Long> uids, Bundle extras) {
    }

    public void setConfMuted(boolean isMuted) {
    }

    public void handleConfEvent(ConfIdHolder confIdHolder) {
    }

    public void releaseConfResources() {
    }

    /**
     * Reports failure through onException instead of an answer, so callers get neither true nor
     * false.
     */
    public void checkBizNumber(String number, ApiEventListener<Boolean> listener) {
        if (listener != null) {
            listener.onException("", "");
        }
    }

    public String getConfId() {
        return null;
    }

    public void reportConfEvent(String confId, String eventId, Map<String, Object> params) {
    }

    /**
     * isClean is ignored; a non-null callback is failed at once.
     */
    public void fetchCloudSetting(boolean isClean, Callback<CloudSetting> callback) {
        if (callback != null) {
            callback.onException("", "");
        }
    }

    /**
     * Neither cancels anything nor calls the callback.
     */
    public void cancelConfByCode(String confCode, Callback<String> callback) {
    }

    public void handleConfCallback(ConfCallback callback) {
    }

    public void cancelConfNote(String confId, String note) {
    }

    /**
     * Defaults to true, letting the caller go ahead with the code.
     */
    public boolean checkConfWithCode(Activity activity, String confCode) {
        return true;
    }

    public String getUserDisplayName(UserProfileObject userProfile) {
        return null;
    }

    public void openConfWithOptions(Activity activity, ConfOpenOptions options) {
    }

    /**
     * The callback must be non-null; it is failed at once with an empty code and message.
     */
    public void fetchCallPermission(Context context, CallPermissionRequest request, Callback<String> callback) {
        callback.onException("", "");
    }

    public void runOnConfReady(Runnable runnable) {
    }

    /**
     * The callback is never called here.
     */
    public void fetchConfByCode(String confCode, Callback<String> callback) {
    }

    /**
     * Fails the callback at once; the request is not read, and the callback must be non-null.
     */
    public void fetchRoomInfo(RoomInfoRequest request, Callback<RoomInfo> callback) {
        callback.onException("", "");
    }

    /**
     * Same immediate failure as fetchRoomInfo; confCode and tid are not read.
     */
    public void fetchConfDetail(String confCode, String tid, Callback<String> callback) {
        callback.onException("", "");
    }

    /**
     * Fails the callback at once, so no MoziConfInfoObject is ever delivered by this default.
     */
    public void fetchMoziConfInfo(MoziConfRequest request, Callback<MoziConfInfoObject> callback) {
        callback.onException("", "");
    }

    /**
     * Defaults to true, so the join check passes; uid and jumpUrl are not read.
     */
    public boolean checkConfJoinable(Activity activity, long uid, String jumpUrl) {
        return true;
    }

    /**
     * False for any confId.
     */
    public boolean checkConfState(String confId) {
        return false;
    }

    /**
     * The listener is never called, so no success or failure reaches the caller.
     */
    public void fetchConfInfoWithListener(Context context, String confCode, String confType, ApiEventListener<Void> listener) {
    }

    public void navToJoinConfRoomCode(Activity activity, NavToJoinConfRoomCodeParams params) {
    }

    /**
     * Both constructors only forward to BaseConfig; the boolean is passed through unchanged.
     */
    public TelConfInterface() {
        super();
    }

    public TelConfInterface(boolean empty) {
        super(empty);
    }

    // Pages that links ask for; the meeting module (TelConfInterfaceImpl) opens those its screens take.
    // The meetings' home and a meeting's detail are screens of no file: those requests are logged.
    public void openConferenceHome(android.content.Context context) {
        unnamed.AppLogger.log("TelConfInterface", "TelConfInterface", "openConferenceHome: not wired to a screen of this program");
    }

    /**
     * No-op default; conferenceId is not used.
     */
    public void openVideoConference(android.content.Context context, java.lang.String conferenceId) {
    }

    public void createCallFromConversation(android.app.Activity activity, java.lang.String arg1) {
    }

    public void joinConference(android.app.Activity activity, unnamed.JoinConfParam param) {
    }

    public void openConferenceDetail() {
        unnamed.AppLogger.log("TelConfInterface", "TelConfInterface", "openConferenceDetail: not wired to a screen of this program");
    }

    /**
     * The listener is not called by this default.
     */
    public void joinScheduledConference(android.app.Activity activity, java.lang.String confId, java.lang.String calendarId, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
    }

    public void createVideoConference(android.app.Activity activity, android.os.Bundle bundle) {
    }

    public void createAudioConference(android.app.Activity activity, android.os.Bundle bundle) {
    }

    public void createVideoTalk(android.app.Activity activity, android.os.Bundle bundle) {
    }
}
