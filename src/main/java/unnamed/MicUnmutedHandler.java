package unnamed;

import com.alibaba.android.teleconf.mozi.view.toast.IToast;

/** Tells the person that the host turned their microphone on. */
public final class MicUnmutedHandler implements MicActionHandlers.Handler {
    @Override
    public void onDone(String name) {
        IToast toast = ToastRegistry.getToast();
        if (toast != null) {
            toast.commonNotify(R.string.dt_conf_mic_unmuted_by_host);
        }
    }
}
