/*
 * Ties stats whitelisting to live playback settings. Stats are whitelisted and tagged when
 * background play is allowed, and on mobile networks a status is valid only if mobile playback is
 * allowed.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.doraemon.stats.NetworkStatusMonitor;
import com.alibaba.doraemon.stats.StatsWhiteCallback;

public final class LiveWhiteStatsCallback implements StatsWhiteCallback {
    @Override
    public final boolean isWhiteStats() {
        return LiveInterface.getInstance().isBackgroundPlayAllowed();
    }

    @Override
    public final String getWhiteStatsTag() {
        // The tag stays null when background play is not allowed.
        String tag = null;
        if (isWhiteStats()) {
            tag = "LiveAllowBackgroundPlay";
        }
        return tag;
    }

    @Override
    public final boolean isValid(NetworkStatusMonitor.NetworkStatus status) {
        // Non-mobile statuses are always valid; a null status would throw at isMobile.
        boolean isValid = true;
        if (status.isMobile()) {
            isValid = LiveInterface.getInstance().isMobileNetworkPlayAllowed();
        }
        return isValid;
    }
}
