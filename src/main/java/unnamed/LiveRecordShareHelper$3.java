/*
 * Handles completion of sending a shared live record: success shows a "sent" toast, failure shows
 * the error toast and logs the code and reason, and progress is ignored. No state of the held
 * helper is used.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class LiveRecordShareHelper$3 implements Callback {
    final LiveRecordShareHelper helper;

    LiveRecordShareHelper$3(LiveRecordShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onException(String code, String reason) {
        ActivityUtils2.showErrorToast(code, reason);
        LogHelper.logLive(StringHelper.concat(new String[] {"shareLiveRecord, code=", code, ", reason=", reason}));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtils.showToast(R.string.dt_common_has_sent);
    }
}
