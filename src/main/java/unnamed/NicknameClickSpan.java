/*
 * Clickable nickname. A click fetches the user's profile; once it arrives, it opens the
 * at-selection screen for that user in the conversation and logs a click. The activity is held
 * weakly so the pending request does not keep it alive, and the result is ignored if the activity
 * is gone or no longer alive.
 */
package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.im.Conversation;

import java.lang.ref.WeakReference;

final class NicknameClickSpan extends ClickableSpan {
    /**
     * Held weakly because the span and its pending request can outlive the activity.
     */
    private WeakReference<Activity> activityRef = null;
    private final Conversation conversation;
    private final long userId;

    NicknameClickSpan(Activity activity, Conversation conversation, long j) {
        this.conversation = conversation;
        this.userId = j;
        this.activityRef = new WeakReference<>(activity);
    }

    // Keeps the text's own style: no link color or underline.
    public final void updateDrawState(TextPaint textPaint) {
    }

    public final void onClick(View view) {
        // Clicks do nothing without a conversation or with a user id of zero or less.
        if (this.conversation != null && this.userId > 0) {
            ContactInterface.getInstance().getUserProfile(this.userId, new ApiEventListener() {
                public final void onProgress(Object obj, int i) {
                }

                public final void onException(String code, String reason) {
                    // Failures are only logged; the user sees nothing.
                    Logger4.log("TopicNickSpanV2", StringUtils.getAppendString("[TopicNickSpanV2]get getUserProfile exception. code=", code, " msg=", reason));
                }

                public final void onDataReceived(Object obj) {
                    UserProfileObject userProfileObject = (UserProfileObject) obj;
                    Activity activity = (Activity) NicknameClickSpan.this.activityRef.get();
                    // The activity is checked when the profile arrives, because it arrives
                    // asynchronously and the screen may have closed in between. The click is
                    // logged only when the launch happens.
                    if (userProfileObject != null && ActivityUtils2.isActivityAlive(activity)) {
                        AtSelectionLauncher.launch(activity, NicknameClickSpan.this.conversation, userProfileObject, null);
                        ImUtUtils.uploadClickPropsWithSpm(NicknameClickSpan.this.conversation, "extend_nickname_click", "extend_nickname_click", null);
                    }
                }
            });
        }
    }
}
