package com.alibaba.android.teleconf.mozi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.IEngineCallback;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.wukong.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import unnamed.ClassicUtEvent;
import unnamed.ConfIdHolder;
import unnamed.ConfRecordInfo;
import unnamed.ErrorInfo;
import unnamed.JoinOptions;
import unnamed.ReservedConfCalendar;
import unnamed.RoomCodeQuery;
import unnamed.SelectParams;
import unnamed.ShareConfParams;
import unnamed.ShareConfResult;
import unnamed.TerminateParams;

/**
 * What the meeting module offers the other modules ("and_tele_mozi_impl"): its pages, its calls to the
 * conference server, its settings and its tracking.
 */
public interface MoziInterface {
    void onHolmesEvent(ClassicUtEvent holmesEvent);

    void toastStringNotify(String key);

    void select(Activity context, SelectParams param, SelectCallback callback);

    boolean navToCurrentConf(Context context);

    boolean navToCreateVideoConf(Context context, List<UserIdentityObject> defaultInvitees, Bundle extraBundle);

    boolean navToCreateAudioConf(Context context, List<UserIdentityObject> defaultInvitees, Bundle extraBundle);

    boolean navToCreateAudioConf(Context context);

    void navToCreateVideoConf(Context context);

    void navToCreateConf(Context context, CreateConfIntent createConfIntent);

    void navToCreateVideoConf(Context context, String scene);

    void navToCreateAudioTalk(Context context, long userId, String userName, String userPhotoUrl, String userJobTitle, ConfPreset confPreset);

    void navToCreateVideoTalk(Context context, long userId, String userName);

    ConfRecordInfo convert(MoziQueryConferenceRecordResultModel resultModel);

    void navToJoinConf(Context context, String url);

    void terminateConf(TerminateParams params);

    void leaveConf(ConfIdHolder params);

    Map<String, String> getColFromUrlContext(String ext);

    void getConfInfoDetail(String cid, boolean isNeedLive, DDCallback<MoziConfInfoObject> callback);

    String getConfigSync(String key);

    String getConfRecordTitle(ConfRecordItem item);

    boolean isConfAcceptPageShow(IConfSession session);

    Map<String, String> buildConfPageArgs(IConfSession session);

    void navToPreJoinConf(Context context, JoinOptions options, MoziConfInfoObject confInfo, IApiEventListener callback);

    void navToPreJoinConf(Context context, String url);

    void nav2ReportMiniAppPage(Context context, String report_url, String conf_type);

    void navToRuntimeSettings(Activity activity);

    void setConfSetting(String key, boolean value);

    boolean isConfCallType(int type);

    void showShareConfSelectDialog(Activity activity, ShareConfParams params, Callback<ShareConfResult> callback);

    void showErrorTips(ErrorInfo info, String calledApi);

    void showErrorTips(ErrorInfo info, int callAction);

    void moziStatisticsCtrClick(String arg);

    void moziStatisticsCtrClick(String key, Map<String, String> params);

    void moziStatisticsCtrClick(String key, String prefix, Map<String, String> params);

    void moziStatisticsCtrClick(String page, String spmId);

    void getUserProfile(long uid, DDCallback<UserProfileObject> callback);

    long getLong(String key, long defaultValue);

    JSONObject getConfSetting(JSONArray array);

    void check(Context context, IEngineCallback callback);

    void showPasswordJoinConfDialog(AppCompatActivity activity, String code);

    void joinScheduledConf(String virtualConferenceId, String calendarId, DDCallback<MoziConfInfoObject> callback);

    void shareConfToConversation(String confId, String conversationId, DDCallback callback);

    void getConfInfoWithRoomCode(RoomCodeQuery query, Callback<MoziConfInfoObject> callback);

    void getReservedConfCalendarModel(DDCallback<List<ReservedConfCalendar>> callback);

    void pullRunningConfList(MoziUniQueryConfModel model, ConfObserverCenter.OperConfObserver<MoziUniQueryConfResultModel> observer);

    void checkAudioTalkEngine(long uid, IEngineCallback callback);

    void registPushHandler(TelConfProjectionInterface.StatusHandler handler);

    void unregistPushHandler();

    void navToCreateVideoConfFromConversation(Context context, String cid);

    void navToCreateAudioConfFromConversation(Context context, String cid);
}
