package unnamed;

import com.alibaba.android.teleconf.mozi.view.toast.IToast;

/** Tells the person that the host keeps microphones closed, so theirs was closed again. */
public final class MicOpenLimitHandler implements MicActionHandlers.Handler {
    @Override
    public void onDone(String name) {
        IToast toast = ToastRegistry.getToast();
        if (toast != null) {
            toast.commonNotify(R.string.dt_conf_mic_open_limited);
        }
    }
}
