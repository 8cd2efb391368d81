package unnamed;

import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;

/**
 * Who holds the audio now: each conference session adds a record when it starts and removes it when
 * it ends; calls and screen projection are asked of their modules. (MoziConfHelper calls it under
 * the name AudioFocusManager2, which the live anchor's focus listener holds.)
 */
public final class ConfAudioFocusRecords {
    private static final ConfAudioFocusRecords INSTANCE = new ConfAudioFocusRecords();
    private int confRecords;

    public static ConfAudioFocusRecords get() {
        return INSTANCE;
    }

    public synchronized void addAudioFocusRecord() {
        confRecords++;
    }

    public synchronized void removeAudioFocusRecord() {
        if (confRecords > 0) {
            confRecords--;
        }
    }

    public synchronized boolean isConfRunning() {
        return confRecords > 0;
    }

    public boolean isVoipRunning() {
        return TelConfInterface.getInstance().isConfActive();
    }

    public boolean isOnlineProjectionRunning() {
        return TelConfProjectionInterface.getInstance().isProjecting();
    }
}
