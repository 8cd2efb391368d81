package unnamed;

import java.util.Map;

/** Reports each conference call that rang on this device, and whether it was taken. */
public final class LwpAlertSender {
    private static final LwpAlertSender INSTANCE = new LwpAlertSender();

    public static LwpAlertSender get() {
        return INSTANCE;
    }

    public void onLwpAlert(String type, String confId, Map<String, String> extInfo) {
        ClassicUtEvent event = ClassicUtEvent.createEvent("lwp_alert");
        event.properties.put("type", type);
        event.properties.put("confId", confId);
        event.setProperties(extInfo);
        ConfTracker.getInstance().track(event);
    }

    public void onAccept(String type, String confId, boolean accepted, String roleTag) {
        ClassicUtEvent event = ClassicUtEvent.createEvent("lwp_alert_accept");
        event.properties.put("type", type);
        event.properties.put("confId", confId);
        event.properties.put("accepted", String.valueOf(accepted));
        event.properties.put("role", roleTag);
        ConfTracker.getInstance().track(event);
    }
}
