package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.oa.utils.EnterPriseNavigatorMananger;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

import unnamed.Logger4;

/**
 * Opens the work module's micro apps from a chat.
 */
public final class OAActionUtils {

    private static final String TAG = "OAActionUtils";

    private OAActionUtils() {
    }

    /**
     * Opens the app's page with the chat's action argument; an app without a page (the work module keeps the
     * pages) is only logged, with the chat and the place it was tapped in.
     */
    public static void openMicroApp(Activity activity, Conversation conversation, String source, String actionArg,
                                    MicroAPPObject app) {
        if (activity == null || app == null) {
            return;
        }
        String url = EnterPriseNavigatorMananger.getMicroAppUrl(app);
        if (TextUtils.isEmpty(url)) {
            Logger4.log(TAG, new String[]{"no page of app ", String.valueOf(app.appId), " from ", source, ", cid:",
                    conversation == null ? null : conversation.conversationId()});
            return;
        }
        OAInterface.getInstance().openMicroAppUrl(activity, url, actionArg);
    }
}
