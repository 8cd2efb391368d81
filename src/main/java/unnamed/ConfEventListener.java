package unnamed;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** A pushed user profile (1002) of someone in the current conference is noted in the conference log. */
public final class ConfEventListener implements EventCenterAPI.EventListener {
    @Override
    public void onEvent(EventCenterAPI.Event event) {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        if (event == null || event.type != 1002 || session == null) {
            return;
        }
        ConfLogger.info("ConfEventListener", "profile pushed during conf " + session.getConfId());
    }
}
