package com.alibaba.android.teleconf.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.teleconf.mozi.MoziInterface;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.operation.TeleConfPhoneHelper;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import java.util.Collections;
import java.util.List;

import unnamed.ConfigManager6;
import unnamed.JoinConfParam;
import unnamed.MoziConfHelper;
import unnamed.SortIndexDefaults;

/**
 * Registered as the "module_teleConf_impl" plugin: the meeting module's answers to the other modules'
 * calls. Its pages open through the meeting module's own interface (MoziInterface, which the
 * "and_tele_mozi_interface_proxy" config hands on to), and whether a meeting runs is the engine's
 * current session.
 */
@RegisterPlugin("module_teleConf_impl")
public class TelConfInterfaceImpl extends TelConfInterface {

    /** The meeting module's interface for the other modules, as its proxy config names it. */
    private MoziInterface mozi() {
        ConfigManager6 manager = ConfigManager6.getInstance();
        return SortIndexDefaults.resolveSlot(manager == null ? null : manager.getConfig("and_tele_mozi_interface_proxy"),
                "getProxy", this, "and_tele_mozi_impl", MoziInterface.class, true);
    }

    /**
     * Started at launch (TelBizInitTask): the phone-state service ties phone calls to the conference
     * calls, and the conference engine is set up (MoziConfHelper.initMozi).
     */
    @Override
    public void init(Application app) {
        TeleConfPhoneHelper.startListenService();
        MoziConfHelper.INSTANCE.initMozi(app);
    }

    /** Whether a call or meeting is going on or ringing: the engine holds a session. */
    @Override
    public boolean isConfRunning() {
        return MoziConfHelper.INSTANCE.isConfRunning();
    }

    @Override
    public boolean isConfActive() {
        return MoziConfHelper.INSTANCE.isConfRunning();
    }

    /** The notification's VoIP call (user_id, user_name, media_id): a voice call to the person. */
    @Override
    public void startConfFromBundle(Context context, Bundle intentExtras) {
        long uid = intentExtras == null ? 0 : intentExtras.getLong("user_id");
        if (uid > 0) {
            mozi().navToCreateAudioTalk(context, uid, intentExtras.getString("user_name"), intentExtras.getString("media_id"), null, null);
        }
    }

    /** A voice call to the person; one known by a number only (no uid) is not a call of this module. */
    @Override
    public void startCallToUser(Context context, UserIdentityObject identity) {
        if (identity != null && identity.uid > 0) {
            mozi().navToCreateAudioTalk(context, identity.uid, identity.nick, identity.mediaId, null, null);
        }
    }

    /** A group call to the people: a voice meeting that calls them. */
    @Override
    public void startConfWithUsers(Context context, List<UserIdentityObject> users) {
        mozi().navToCreateAudioConf(context, users, null);
    }

    /** A chat's meeting with the members chosen (the bundle names the chat). */
    @Override
    public void startConfWithMembers(Activity activity, List<UserIdentityObject> members, Bundle extra) {
        mozi().navToCreateVideoConf(activity, members, extra);
    }

    /** A chat's video call to the members chosen. */
    @Override
    public void cancelConfWithBundle(Context context, List<UserIdentityObject> members, Bundle extras) {
        mozi().navToCreateVideoConf(context, members, extras);
    }

    /** A chat's voice call to the members chosen. */
    @Override
    public void removeConfForUsers(Context context, List<UserIdentityObject> members, Bundle extras) {
        mozi().navToCreateAudioConf(context, members, extras);
    }

    /** The link "/page/create_call_from_conversation": a meeting of the chat, of the module's plain (video) kind. */
    @Override
    public void createCallFromConversation(Activity activity, String cid) {
        mozi().navToCreateVideoConfFromConversation(activity, cid);
    }

    /** Joins the video meeting of the id on the meeting screen. */
    @Override
    public void openVideoConference(Context context, String conferenceId) {
        JoinConfIntent joinIntent = new JoinConfIntent();
        joinIntent.confId = conferenceId;
        TeleVideoConfActivity.startJoinConf(context, joinIntent);
    }

    /** The link "/action/join_conf": joins the meeting of the param's id on the meeting screen. */
    @Override
    public void joinConference(Activity activity, JoinConfParam param) {
        openVideoConference(activity, param.confId);
    }

    /** A calendar event's meeting (its conference id): joined on the meeting screen; the listener hears the screen took it. */
    @Override
    public void joinScheduledConference(Activity activity, String confId, String calendarId, ApiEventListener listener) {
        openVideoConference(activity, confId);
        if (listener != null) listener.onDataReceived(null);
    }

    @Override
    public void createVideoConference(Activity activity, Bundle bundle) {
        startCreateConf(activity, bundle, null);
    }

    @Override
    public void createAudioConference(Activity activity, Bundle bundle) {
        startCreateConf(activity, bundle, "audio_conf");
    }

    /** Opens the meeting screen on the page that creates a meeting of the link's conversation, callee and title. */
    private static void startCreateConf(Context context, Bundle bundle, String bizType) {
        CreateConfIntent intent = new CreateConfIntent();
        intent.confType = ConfType.VideoConf.name();
        intent.bizType = bizType;
        intent.needPreCreate = true;
        if (bundle != null) {
            intent.fromCid = bundle.getString("conversation_id");
            intent.confTitle = bundle.getString("title");
            if (bundle.getString("user_id") != null) {
                intent.calleeList = Collections.singletonList(bundle.getString("user_id"));
            }
        }
        TeleVideoConfActivity.startCreateConf(context, intent);
    }

    /** A video call to the link's person ("user_id", "title"): the meeting screen creates the single talk. */
    @Override
    public void createVideoTalk(Activity activity, Bundle bundle) {
        startCreateConf(activity, bundle, ConfInfo.BIZ_SINGLE_TALK);
    }
}
