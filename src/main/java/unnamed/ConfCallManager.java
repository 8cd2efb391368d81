package unnamed;

import com.alibaba.android.teleconf.moban.interfaces.INotificationListener;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

/**
 * Moves the phone conference through its states, and tells the meeting module's notification
 * listener (as the "and_tele_notification_listener_proxy" config names it) of each.
 */
public class ConfCallManager {
    private static final ConfCallManager INSTANCE = new ConfCallManager();

    public static ConfCallManager getInstance() {
        return INSTANCE;
    }

    private INotificationListener notificationListener() {
        ConfigManager6 manager = ConfigManager6.getInstance();
        return SortIndexDefaults.resolveSlot(manager == null ? null : manager.getConfig("and_tele_notification_listener_proxy"),
                "getProxy", this, "and_tele_notification_plugin", INotificationListener.class, true);
    }

    /** The phone call of the conference was picked up: the conference is going on. */
    public void switchConfToOngoing() {
        ConferenceObject conference = LiveCallManager.getInstance().getConference();
        if (conference != null) {
            conference.status = ConferenceObject.STATUS_ONGOING;
            INotificationListener listener = notificationListener();
            if (listener != null) {
                listener.switchConfToOngoing();
            }
        }
    }

    /** The phone call of the conference was hung up: the conference is over for this device. */
    public void switchConfToTerminated() {
        if (LiveCallManager.getInstance().hasConference()) {
            LiveCallManager.getInstance().setConference(null);
            INotificationListener listener = notificationListener();
            if (listener != null) {
                listener.switchConfToTerminated();
            }
        }
    }
}
