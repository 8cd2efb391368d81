/*
 * Handles the result of a remind-later request for a fixed delay. A failure is logged and shown as
 * an error, and progress is ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class DingRemindLaterUtil$2 implements Callback {
    final int minutes;

    DingRemindLaterUtil$2(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public final void onException(String s, String s1) {
        Logger2.log("[DingRemindLaterUtil] remindLater failed, code:", s, ", reason:", s1);
        ActivityUtils2.showError(s, s1);
    }

    @Override
    public final void onSuccess(Object obj) {
        // A zero-minute request succeeds silently, with no toast.
        if (minutes > 0) {
            ActivityUtils2.showToast(AppResources.strings.dt_ding_remind_later_success);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
