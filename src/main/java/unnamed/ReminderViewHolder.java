package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.widget.TeleReminderView;
import com.alibaba.android.teleconf.widget.TeleReminderViewV2;

/** Holds the running screen's reminder bar: bound, the meeting's reminds show on it. */
public class ReminderViewHolder {

    private final TeleReminderView view;
    private IConfSession session;

    public ReminderViewHolder(TeleReminderView view) {
        this.view = view;
        view.initReminder();
    }

    public void bind(IConfSession session) {
        this.session = session;
        if (view instanceof TeleReminderViewV2) {
            ConfReminderManager.Companion.getInstance(session).reminderView = (TeleReminderViewV2) view;
        }
    }

    public void release() {
        if (session != null) {
            ConfReminderManager manager = ConfReminderManager.Companion.getInstance(session);
            if (manager.reminderView == view) {
                manager.reminderView = null;
            }
            session = null;
        }
        view.initReminder();
    }
}
