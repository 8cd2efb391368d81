/*
 * Middle callback of the quit flow. It receives the built system message and passes it to the
 * conversation's silent quit, and AgainstHarassmentUtils$3$1$1 handles that result.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class AgainstHarassmentUtils$3$1 implements Callback {
    final AgainstHarassmentUtils$3 outer;

    AgainstHarassmentUtils$3$1(final AgainstHarassmentUtils$3 outer) {
        this.outer = outer;
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onSuccess(Object obj) {
        Message message = (Message) obj;
        // The next callback is wrapped by the tracker together with the activity, the same way as
        // the first step.
        this.outer.conversation.quitSilent(message, TrackerManager.getInstance().newCallback(new AgainstHarassmentUtils$3$1$1(this), Callback.class, this.outer.activity));
    }

    /**
     * On failure the flow stops here: the quit is never attempted, the loading dialog is hidden,
     * and no error is shown.
     */
    public final void onException(String code, String reason) {
        AppLogger.log("im", null, StringUtils2.concat("AgainstHarassmentUtils buildSystemMessageAsync failed, code=", code, ", reason=", reason));
        if (outer.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) outer.activity).dismissLoadingDialog();
        }
    }
}
