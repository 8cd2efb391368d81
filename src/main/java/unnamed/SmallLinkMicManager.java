package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.mcslive.ILiveSession;

import java.util.List;

/**
 * The viewer's link mic where one viewer at a time may join the anchor: it runs through the session's link-mic
 * strategy, for the player's screen, and shows the viewer's own picture over the player while linked.
 */
public final class SmallLinkMicManager {
    private final Activity activity;
    private final View playerView;
    private boolean initialized;

    public SmallLinkMicManager(Activity activity, View playerView) {
        this.activity = activity;
        this.playerView = playerView;
        // The player's view holds the viewer's link-mic overlay.
        if (playerView != null && playerView.findViewById(LiveResources.AppId.layout_linkmic) != null) {
            viewController = new LinkMicViewController(activity, this, playerView);
        }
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
        linkMicEngine = strategy;
        strategy.addLinkMicCallback(overlayCallback);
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
        if (linkMicEngine != null) {
            linkMicEngine.removeLinkMicCallback(overlayCallback);
        }
        linkMicEngine = null;
        initialized = false;
        LogHelper.logLive("SmallLinkMicManager-destroyLinkMic, view=", playerView);
    }

    /** The strategy the viewer's link mic runs through, once the player's screen is handed to it. */
    IClientLinkMicStrategy linkMicEngine;

    /** The viewer's own picture (or avatar) over the player while linked with the anchor. */
    private LinkMicViewController viewController;

    /** Takes the viewer's own camera off the layout. */
    public void stopPreviewSelf(RelativeLayout layout) {
        if (linkMicEngine != null) {
            linkMicEngine.stopPreview(layout);
        }
    }

    /** Asks the viewer whether to end the link mic; ends it on yes, then runs afterClose (which may be null). */
    public void tryCloseLinkMicWithWarning(final Runnable afterClose) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dt_live_link_mic_end_confirm)
                .setPositiveButton(R.string.dt_lv_linkmic_end, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleEndLinkMic();
                        if (afterClose != null) {
                            afterClose.run();
                        }
                    }
                })
                .setNegativeButton(R.string.dt_live_link_mic_action_local_cancel, null)
                .show();
    }

    /** Follows the viewer's link mic: linked, the overlay shows the viewer; ended, it goes. */
    private final IClientLinkMicStrategy.OnLinkMicCallback overlayCallback = new IClientLinkMicStrategy.OnLinkMicCallback() {
        @Override
        public void onLinkMicListData(List<Long> applyingUids) {
        }

        @Override
        public void onRequestLinkMic() {
            PlayerManager.SingletonHolder.getInstance().setLinkMicStatus(1);
        }

        @Override
        public void onCancelLinkMic() {
            PlayerManager.SingletonHolder.getInstance().setLinkMicStatus(0);
        }

        @Override
        public void onLinkMicSuccess(ILiveSession session) {
            PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
            manager.setLinkMicStatus(2);
            manager.setMcsImUserId(String.valueOf(AccountManager2.getInstance().getUid()));
            manager.getData().playState.cameraOn = linkMicEngine != null && linkMicEngine.isCameraOpen();
            if (viewController != null) {
                viewController.updateLayout(false);
            }
        }

        @Override
        public void onEndLinkMic() {
            PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
            manager.setLinkMicStatus(0);
            manager.setMcsImUserId(null);
            manager.getData().playState.cameraOn = false;
            if (viewController != null) {
                viewController.stopPreview();
            }
        }

        @Override
        public void onStopRing(String confId, int stopCode, String stopReason) {
        }
    };
}
