/*
 * Plugin registered under a fixed key that maps conference state changes to the notification
 * helper. Termination cancels the conference notification, and going ongoing shows it with false
 * passed to show.
 */
package unnamed;

import com.alibaba.android.teleconf.moban.interfaces.INotificationListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("and_tele_notification_plugin")
public class ConfNotificationListener implements INotificationListener {

    @Override
    public void switchConfToTerminated() {
            ConfNotificationHelper.getInstance(AppContextHolder3.getInstance().getApplication()).cancel();
    }

    @Override
    public void switchConfToOngoing() {
            ConfNotificationHelper.getInstance(AppContextHolder3.getInstance().getApplication()).show(false);
    }
}
