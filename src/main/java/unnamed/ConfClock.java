package unnamed;

import com.selrovel.protocol.android.LWP;

/** The time of the conference, in milliseconds: the server's clock as the long connection keeps it. */
public final class ConfClock {
    private ConfClock() {
    }

    public static long now() {
        return LWP.currentServerTime();
    }
}
