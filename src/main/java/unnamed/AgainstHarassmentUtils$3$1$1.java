/*
 * Last callback of the quit flow, which receives the result of the silent quit. On both outcomes
 * it hides the loading dialog that was shown when the quit started. On failure it also logs the
 * error and shows it, unless the code is the exempted one.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;

final class AgainstHarassmentUtils$3$1$1 implements Callback {
    final AgainstHarassmentUtils$3$1 outer;

    AgainstHarassmentUtils$3$1$1(final AgainstHarassmentUtils$3$1 outer) {
        this.outer = outer;
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onSuccess(Object obj) {
        if (outer.outer.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) outer.outer.activity).dismissLoadingDialog();
        }
    }

    public final void onException(String code, String reason) {
        AppLogger.log("im", null, StringUtils2.concat("AgainstHarassmentUtils quitSilent failed, code=", code, ", reason=", reason));
        if (outer.outer.activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) outer.outer.activity).dismissLoadingDialog();
        }
        // Error code "101002" is only logged and is not shown to the user; any other code is
        // shown.
        if (!"101002".equals(code)) {
            ActivityUtils2.showError(code, reason);
        }
    }
}
