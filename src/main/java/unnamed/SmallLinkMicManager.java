package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;

/**
 * The viewer's link mic where one viewer at a time may join the anchor: it runs through the session's link-mic
 * strategy, for the player's screen.
 */
public final class SmallLinkMicManager {
    private final Activity activity;
    private final View playerView;
    private boolean initialized;

    public SmallLinkMicManager(Activity activity, View playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /** Hands the strategy the player's screen, once. */
    public void initIfNeeded() {
        IClientLinkMicStrategy strategy = PlayerManager.SingletonHolder.getInstance().getLinkMicStrategy();
        if (initialized || strategy == null) {
            return;
        }
        initialized = true;
        strategy.setActivityProvider(new IClientLinkMicStrategy.IActivityProvider() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        });
    }

    /** Ends the viewer's link mic where it is on. */
    public void handleEndLinkMic() {
        IClientLinkMicStrategy strategy = PlayerManager.SingletonHolder.getInstance().getLinkMicStrategy();
        if (strategy != null && strategy.isLinkingMic()) {
            strategy.endLinkMic(0);
        }
    }

    /** The player goes away: the link mic ends and the local preview stops. */
    public void destroyLinkMic() {
        handleEndLinkMic();
        IClientLinkMicStrategy strategy = PlayerManager.SingletonHolder.getInstance().getLinkMicStrategy();
        if (strategy != null) {
            strategy.stopPreview();
        }
        initialized = false;
        LogHelper.logLive("SmallLinkMicManager-destroyLinkMic, view=", playerView);
    }
}
