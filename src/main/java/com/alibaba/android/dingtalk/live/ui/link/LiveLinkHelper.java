package com.alibaba.android.dingtalk.live.ui.link;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picks the chats a live is linked to: the request's title, the chats already linked and how many may be
 * chosen come from its arguments; the chosen chats' ids go to the listener.
 */
public class LiveLinkHelper {
    public Activity activity;
    public final String title;
    public final int countLimit;
    public final ArrayList<String> conversationIds;
    public final ApiEventListener<String> listener;

    public LiveLinkHelper(Activity activity, Bundle bundle, ApiEventListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
        Bundle args = bundle == null ? new Bundle() : bundle;
        this.title = args.getString("title");
        this.countLimit = args.getInt("count_limit", 0);
        ArrayList<String> ids = args.getStringArrayList("conversation_ids");
        this.conversationIds = ids == null ? new ArrayList<String>() : ids;
    }

    /** The picker's control (its "intent_key_choose_control" argument): hands the chosen chats to the listener. */
    public static final class LiveChooseControlAdapter implements Serializable {
        private final transient ApiEventListener<String> listener;
        private final transient Object control;

        public LiveChooseControlAdapter(ApiEventListener<String> listener, Object control) {
            this.listener = listener;
            this.control = control;
        }
    }
}
