/*
 * Handles the "/chat_switch_mute" link for the current conversation by turning its notifications
 * off or on. On success it shows a toast with an icon and a text that match the new state; on
 * failure it logs the error code and reason and shows the error. handleUri returns true only when
 * the path matches and false otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

public final class ChatMuteSwitchHandler extends BaseUrlHandler {
    @Override
    protected final boolean handleUri(Uri uri) {
        if ("/chat_switch_mute".equals(uri.getPath())) {
            Context context = params.context;
            Conversation conversation = params.conversation;
            // Only the exact value "on" mutes; any other value, or a missing switch parameter,
            // unmutes.
            final boolean isOn = TextUtils.equals(UriUtils.getQueryParam(uri, "switch"), "on");
            Callback<Object> callback = new SimpleCallback<Object>() {
                @Override
                public final void onSuccess(Object o) {
                    int iconResId;
                    int textResId;
                    // The icon and text are chosen from isOn as captured when the link was
                    // handled, not from the server result.
                    if (isOn) {
                        iconResId = ImResources.StringRes.icon_uninform_outlined;
                        textResId = ImResources.StringRes.dt_im_conversation_mute_on;
                    } else {
                        iconResId = ImResources.StringRes.icon_inform_outlined;
                        textResId = ImResources.StringRes.dt_im_conversation_mute_off;
                    }
                    DtToastTool.showIconText(iconResId, ResourceUtils.getString(textResId));
                }

                @Override
                public final void onException(String errorCode, String errorMessage) {
                    ImLogger.log("SetMuteHandler", new String[]{"handleMute exception, code:", errorCode, ", reason:", errorMessage});
                    ActivityUtils2.showError(errorCode, errorMessage);
                }
            };
            // updateNotification receives the inverse of isOn, so switch=on turns notifications
            // off. When the context is an Activity, the callback is wrapped with that Activity
            // through TrackerManager.wrap; otherwise the plain callback is passed.
            conversation.updateNotification(!isOn, context instanceof Activity ? TrackerManager.wrap(callback, Callback.class, (Activity) context) : callback);
            return true;
        }
        return false;
    }
}
