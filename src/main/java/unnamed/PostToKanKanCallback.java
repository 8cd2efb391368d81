/*
 * Handles the result of a post-sending request and, on success, submits the same post through
 * ComposeTaskManager.postToKanKan, then reports that outcome. withPrevious selects message
 * variants that also say the earlier send succeeded. A failed first request shows only the
 * send-failed toast. A successful second step shows a confirm dialog on the top activity whose
 * button opens KanKan, and a failed one shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.circle.impl.CircleInterfaceImpl;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class PostToKanKanCallback implements ApiEventListener {
    final ComposedPostObject post;
    final boolean withPrevious;

    public PostToKanKanCallback(ComposedPostObject post2, boolean withPrevious2) {
        this.post = post2;
        this.withPrevious = withPrevious2;
    }

    @Override
    public final void onDataReceived(Object response) {
        // The response itself is not read; reaching this callback is what triggers the second
        // submission.
        ComposeTaskManager.getInstance().postToKanKan(this.post, result -> showResult(this.withPrevious, result));
    }

    @Override
    public final void onException(String errorCode, String reason) {
        ActivityUtils.showToast(StringRes.dt_send_post_failed);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    private static void showResult(boolean withPrevious, Boolean result) {
        // A null result is treated like false.
        if (result != null && result.booleanValue()) {
            Activity activity = IdValidator.getTopActivity();
            // With no top activity, the success is not shown at all.
            if (activity != null) {
                DialogUtils2.showConfirm(activity, false, activity.getString(withPrevious ? StringRes.dt_circle_post_to_kankan_and_prev_succeed : StringRes.dt_circle_post_to_kankan_succeed), activity.getString(StringRes.dt_circle_to_see_see), view -> openCircle(activity, view));
                return;
            }
            return;
        }
        ActivityUtils.showToast(withPrevious ? StringRes.dt_circle_post_to_kankan_failed_prev_succeed : StringRes.dt_send_post_failed);
    }

    private static void openCircle(Activity activity, View v) {
        Bundle bundle = new Bundle();
        // The "from" entry is the only extra handed to openKanKan.
        bundle.putString("from", "WatermarkSync");
        CircleInterfaceImpl.getInstance().openKanKan(activity, bundle);
    }
}
