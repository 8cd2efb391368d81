package com.alibaba.android.teleconf.operation;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.widget.ContactFloatView;

import java.util.ArrayList;

/**
 * What the meeting part knows of the people in its calls: their labels, names and the numbers
 * of the business lines.
 */
public class TeleConfConfigCenter {
    private static final TeleConfConfigCenter INSTANCE = new TeleConfConfigCenter();

    public static TeleConfConfigCenter getInstance() {
        return INSTANCE;
    }

    /** The labels of a user as an external contact of the person; nobody is one here, so none. */
    public void loadUserLabels(UserProfileObject profile, ContactFloatView.ICustomHeaderListener listener) {
        listener.onLabelCallBack(new ArrayList<LabelObject>());
    }

    /**
     * The name a user is shown by in the meeting part: short, their nick; else the alias the person
     * gave them, their nick otherwise.
     */
    public String getDisplayName(UserProfileObject profile, boolean shortName) {
        if (profile == null) {
            return null;
        }
        if (shortName || profile.alias == null || profile.alias.isEmpty()) {
            return profile.nick;
        }
        return profile.alias;
    }

    /** Hands the user's names (the short one for the avatar, the full one) to the listener. */
    public void loadNickName(UserProfileObject profile, OnNickNameListener listener) {
        listener.onNickNameReceived(getDisplayName(profile, true), getDisplayName(profile, false));
    }

    public interface OnNickNameListener {
        void onNickNameReceived(String nickName, String details);
    }

    /** The conversation the call records come in, as the meeting part's settings keep it; null before one came. */
    public static String getConversationId() {
        return unnamed.PreferenceUtils.getString(unnamed.AppContextHolder3.getInstance().getContext(), "tele_conf_record_cid");
    }

    /** The org's business line the person calls from, as the meeting module gives it. */
    public void getTelBizNumInfo(boolean force, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        com.alibaba.dingtalk.telebase.TelConfInterface.getInstance().fetchBizNumInfo(listener);
    }
}
