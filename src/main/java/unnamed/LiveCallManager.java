package unnamed;

import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

/**
 * The phone conference of this device: the one the person is called into or running, and the
 * state of the phone call that carries it.
 */
public class LiveCallManager {
    private static final LiveCallManager INSTANCE = new LiveCallManager();

    private volatile ConferenceObject conference;
    /** Whether the conference screen opens again once the phone call is picked up. */
    public volatile boolean shouldOpenConfCall;
    public volatile boolean phoneRinging;
    /** A switch of the conference from the internet call to the phone line waits for the phone to ring. */
    public volatile boolean voipToPstnPending;

    public static LiveCallManager getInstance() {
        return INSTANCE;
    }

    public boolean hasConference() {
        return conference != null;
    }

    public ConferenceObject getConference() {
        return conference;
    }

    public void setConference(ConferenceObject conference) {
        this.conference = conference;
    }

    public boolean isOngoing() {
        ConferenceObject current = conference;
        return current != null && current.status == ConferenceObject.STATUS_ONGOING;
    }

    public long getCallerId() {
        ConferenceObject current = conference;
        return current == null ? 0L : current.callerId;
    }

    /** What the calling card says of the caller: the caller's nick; null without a conference. */
    public Object getCallerInformation() {
        ConferenceObject current = conference;
        return current == null ? null : current.callerNick;
    }
}
