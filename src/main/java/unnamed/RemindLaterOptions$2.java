/*
 * Handles the result of a remind-later request made from a configured option. A failure is logged
 * with its code and reason and shown as an error, and progress is ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class RemindLaterOptions$2 implements Callback {
    final RemindLaterOptions remindLaterOptions;
    final int minutes;

    RemindLaterOptions$2(RemindLaterOptions remindLaterOptions, int minutes) {
        this.remindLaterOptions = remindLaterOptions;
        this.minutes = minutes;
    }

    @Override
    public final void onException(String s, String s1) {
        Logger2.log("[DingRemindLaterUtil] remindLater failed, code:", s, ", reason:", s1);
        ActivityUtils2.showError(s, s1);
    }

    @Override
    public final void onSuccess(Object obj) {
        // A zero-minute choice succeeds without a confirmation toast.
        if (minutes > 0) {
            ActivityUtils2.showToast(AppResources.strings.dt_ding_remind_later_success);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
