package com.alibaba.android.ding.base.interfaces;

/**
 * Entry of the Ding (urgent message) module; started at application create.
 */
public class DingInterface {
    private static final DingInterface INSTANCE = new DingInterface();

    private final java.util.List<unnamed.DingCallbacks.Listener<android.util.Pair<Integer, Integer>>> unreadListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public static DingInterface getInstance() {
        return INSTANCE;
    }

    /** Listens to the unread DING count (first) and the unread comment count (second). */
    public void addUnreadCountListener(unnamed.DingCallbacks.Listener<android.util.Pair<Integer, Integer>> listener) {
        unreadListeners.add(listener);
    }

    public void removeUnreadCountListener(unnamed.DingCallbacks.Listener<android.util.Pair<Integer, Integer>> listener) {
        unreadListeners.remove(listener);
    }

    /** Opens the DING list from its entrance. */
    public void startDingList(android.app.Activity activity) {
        openDingList(activity, 0);
    }

    /** Whether a DING can ring long; the DING module turns it on. */
    public boolean isDingLongSoundEnabled() {
        return false;
    }

    public void onApplicationCreate() {
        // The module builds its state when its first page opens.
    }

    /** Opens the Ding; without the Ding module nothing opens. */
    public void openDingDetail(android.app.Activity activity, String dingId) {
    }

    /** The footer the ding module puts under the schedule list; none without the module. */
    public com.alibaba.android.ding.base.objects.ISolicitudeFooterView createSolicitudeFooterView(android.content.Context context) {
        return null;
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void checkInDing(java.lang.String arg0) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "checkInDing: not wired to a screen of this program");
    }

    public void openDingList(android.app.Activity activity, int arg1) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openDingList: not wired to a screen of this program");
    }

    public void checkInByCode(java.lang.String arg0) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "checkInByCode: not wired to a screen of this program");
    }

    public void openMeetingOrganizer() {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openMeetingOrganizer: not wired to a screen of this program");
    }

    public void openMeetingAttendeesList() {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openMeetingAttendeesList: not wired to a screen of this program");
    }

    public void openMeetingCheckInDetail() {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openMeetingCheckInDetail: not wired to a screen of this program");
    }

    public void openSubTasksList() {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openSubTasksList: not wired to a screen of this program");
    }

    public void openDingCreate(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openDingCreate: not wired to a screen of this program");
    }

    /** Opens the Ding with the link's extras; without the Ding module nothing opens. */
    public void openDingDetail(android.app.Activity activity, String dingId, android.os.Bundle extras) {
        openDingDetail(activity, dingId);
    }

    public void openSceneDetail(long arg0) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openSceneDetail: not wired to a screen of this program");
    }

    /** Hears the DING notifications (the reminders of meetings and schedules) to show. */
    public interface NewDingNotificationListener {
        void onDingNotificationChanged(unnamed.DingNotification notification);
    }

    /** Opens the Ding editor with the text to send; without the Ding module nothing opens. */
    public void openDingCreate(android.app.Activity activity, String text) {
        unnamed.AppLogger.log("DingInterface", "DingInterface", "openDingCreate: not wired to a screen of this program");
    }

    /** Whether a message's DING action is the lightning DING; the DING module turns it on. */
    public boolean isLightningDingEnabled() {
        return false;
    }
}
