package unnamed;

import com.alibaba.dingtalk.telebase.TelConfInterface;

/** The one-to-one call (VoIP) of the phone module. */
public final class ConfVoipManager {
    private static final ConfVoipManager INSTANCE = new ConfVoipManager();

    public static ConfVoipManager get() {
        return INSTANCE;
    }

    /** Whether a call is going on or ringing now. */
    public boolean isActive() {
        return TelConfInterface.getInstance().isConfRunning();
    }
}
