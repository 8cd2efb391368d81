package unnamed;

import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

/**
 * Moves the phone conference through its states.
 */
public class ConfCallManager {
    private static final ConfCallManager INSTANCE = new ConfCallManager();

    public static ConfCallManager getInstance() {
        return INSTANCE;
    }

    /** The phone call of the conference was picked up: the conference is going on. */
    public void switchConfToOngoing() {
        ConferenceObject conference = LiveCallManager.getInstance().getConference();
        if (conference != null) {
            conference.status = ConferenceObject.STATUS_ONGOING;
        }
    }
}
