package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Loads the main mail account for the callback.
 */
public final class MailAccountManager$5 implements Runnable {
    final MailAccountManager manager;
    final Callback<MailAccountInfo> callback;

    public MailAccountManager$5(MailAccountManager manager, Callback<MailAccountInfo> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CallbackUtils.onSuccess(callback, manager.getMainAccount());
    }
}
