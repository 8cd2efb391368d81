package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningSettingContainerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens the meeting page for other modules: to create a conference (of a chat, with invitees, or a one-to-one
 * call), to join one by its link, or back to the one going on.
 */
public final class ConfNavigate {
    public static final String TAG = "ConfNavigate";
    private static final ConfNavigate INSTANCE = new ConfNavigate();

    public static ConfNavigate getInstance() {
        return INSTANCE;
    }

    /** Back to the conference going on; false when there is none. */
    public static boolean navToCurrentConf(Context context) {
        if (ConfEngine.getInstance().getCurrentSession() == null) {
            return false;
        }
        TeleVideoConfActivity.startWithAction(context, null);
        return true;
    }

    /** A new conference (mode: its business type, null for a video one) that calls the invitees; the bundle may name its chat and title. */
    public void navToCreateConfWithInvitees(Context context, List<UserIdentityObject> invitees, Bundle extraBundle, String mode) {
        CreateConfIntent intent = newCreateIntent(mode);
        if (invitees != null) {
            intent.calleeList = new ArrayList<>();
            for (UserIdentityObject invitee : invitees) {
                intent.calleeList.add(String.valueOf(invitee.uid));
            }
        }
        if (extraBundle != null) {
            intent.fromCid = extraBundle.getString("conversation_id");
            intent.confTitle = extraBundle.getString("title");
        }
        startConfActivity(context, intent);
    }

    /** A new conference of the chat (none for a conference of no chat); mode as above. */
    public void navToCreateConfFromConversation(Context context, String cid, String mode) {
        CreateConfIntent intent = newCreateIntent(mode);
        intent.fromCid = cid;
        startConfActivity(context, intent);
    }

    private static CreateConfIntent newCreateIntent(String bizType) {
        CreateConfIntent intent = new CreateConfIntent();
        intent.confType = ConfType.VideoConf.name();
        intent.bizType = bizType;
        intent.needPreCreate = true;
        return intent;
    }

    public void startConfActivity(Context context, CreateConfIntent createConfIntent) {
        TeleVideoConfActivity.startCreateConf(context, createConfIntent);
    }

    public void startConfActivity(Context context, JoinConfIntent joinConfIntent) {
        TeleVideoConfActivity.startJoinConf(context, joinConfIntent);
    }

    /**
     * A voice call to the person, shown under their name, with the mic and camera as the preset says: it rings at
     * once, on the call's own calling page (no page before creating).
     */
    public void navToCreateAudioTalk(Context context, long userId, String userName, String userPhotoUrl, String userJobTitle, ConfPreset confPreset) {
        CreateConfIntent intent = newCreateIntent("audio_talk");
        intent.needPreCreate = false;
        intent.calleeList = Collections.singletonList(String.valueOf(userId));
        intent.confTitle = userName;
        intent.confPreset = confPreset;
        startConfActivity(context, intent);
    }

    /** A video call to the person, shown under their name. */
    public void navToCreateVideoTalk(Context context, long userId, String userName) {
        CreateConfIntent intent = newCreateIntent(ConfInfo.BIZ_SINGLE_TALK);
        intent.calleeList = Collections.singletonList(String.valueOf(userId));
        intent.confTitle = userName;
        startConfActivity(context, intent);
    }

    /** Joins the conference a link names (its "conferenceId"); a link without one is logged. */
    public void navToJoinConf(Context context, String url) {
        JoinConfIntent intent = joinIntentOf(url);
        if (intent != null) {
            startConfActivity(context, intent);
        }
    }

    /** The same through the page before joining (camera and mic chosen first). */
    public static void navToPreJoinConf(Context context, String url) {
        JoinConfIntent intent = joinIntentOf(url);
        if (intent != null) {
            intent.needPreJoin = true;
            INSTANCE.startConfActivity(context, intent);
        }
    }

    private static JoinConfIntent joinIntentOf(String url) {
        String confId = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("conferenceId");
        if (TextUtils.isEmpty(confId)) {
            AppLogger.log("tele_conf", TAG, "no conference in " + url);
            return null;
        }
        JoinConfIntent intent = new JoinConfIntent();
        intent.confId = confId;
        return intent;
    }

    /** The settings of the conference going on, over the screen. */
    public static void navToRuntimeSettings(Activity activity) {
        if (activity instanceof FragmentActivity && ActivityUtils2.isActivityAlive(activity)) {
            new MoziVideoConfRunningSettingContainerFragment().show(((FragmentActivity) activity).getSupportFragmentManager(),
                    "fragment_tag_settings");
        }
    }
}
