package com.alibaba.android.ding.base.interfaces;

/**
 * Entry of the Ding (urgent message) module; started at application create.
 */
public class DingInterface {
    private static final DingInterface INSTANCE = new DingInterface();

    public static DingInterface getInstance() {
        return INSTANCE;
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
}
