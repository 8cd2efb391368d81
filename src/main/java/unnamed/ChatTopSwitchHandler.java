package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Handles the "/chat_switch_top" link by pinning the current conversation to the top or unpinning
 * it. On success it shows a toast with an icon and a text for the new state; on failure it logs
 * and shows the error. handleUri returns true only for this path and false otherwise, leaving
 * other paths to other handlers.
 */
public final class ChatTopSwitchHandler extends BaseUrlHandler {
    @Override
    protected final boolean handleUri(Uri uri) {
        if ("/chat_switch_top".equals(uri.getPath())) {
            Context context = params.context;
            Conversation conversation = params.conversation;
            // Only the exact value "on" pins; any other value, or a missing switch parameter,
            // unpins.
            final boolean isOn = TextUtils.equals(UriUtils.getQueryParam(uri, "switch"), "on");
            Callback<Object> callback = new SimpleCallback<Object>() {
                @Override
                public final void onSuccess(Object o) {
                    int iconResId;
                    int textResId;
                    // The toast describes the state that was requested (isOn), since onSuccess
                    // receives no state from the call.
                    if (isOn) {
                        iconResId = ImResources.StringRes.icon_ontop_line;
                        textResId = ImResources.StringRes.dt_im_conversation_stick_on;
                    } else {
                        iconResId = ImResources.StringRes.icon_untop_outlined;
                        textResId = ImResources.StringRes.dt_im_conversation_stick_off;
                    }
                    DtToastTool.showIconText(iconResId, ResourceUtils.getString(textResId));
                }

                // Failures are logged and shown to the user through ActivityUtils2.showError.
                @Override
                public final void onException(String errorCode, String errorMessage) {
                    ImLogger.log("SetTopHandler", new String[]{"handleTop exception, code:", errorCode, ", reason:", errorMessage});
                    ActivityUtils2.showError(errorCode, errorMessage);
                }
            };
            // Unlike the mute switch, isOn is passed to stayOnTop as is. The callback is wrapped
            // with the Activity only when the context is one.
            conversation.stayOnTop(isOn, context instanceof Activity ? TrackerManager.wrap(callback, Callback.class, (Activity) context) : callback);
            return true;
        }
        return false;
    }
}
