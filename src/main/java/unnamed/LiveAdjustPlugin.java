/*
 * Scene plugin that turns brightness and volume adjustment events into an on-screen hint. It owns
 * a SeekHintState and builds a SeekHintView bound to it in onCreate. AdjustHintHelper fills the
 * state on each event, and the hint is hidden by a delayed runnable on the main handler.
 */
package unnamed;

import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;

public class LiveAdjustPlugin extends ScenePlugin {
    private final ViewGroup.LayoutParams layoutParams;
    private SeekHintView seekHint;
    private final SeekHintState state = new SeekHintState();

    private final ViewGroup parent;


    /**
     * Posted by AdjustHintHelper with a delay; setting visible to false makes SeekHintView remove
     * its window and stop the icon animation.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            state.setVisible(false);
        }
    };

    public LiveAdjustPlugin(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The view must exist before events arrive, since only its observers react to state
        // changes.
        seekHint = new SeekHintView(parent, layoutParams, state);
    }

    @Override
    public final void onEvent(Event event, Object data) {
        switch (event) {
            case UI_ADJUST_BRIGHTNESS:
                // Payloads that are not Integer are ignored, so no hint appears.
                if (data instanceof Integer) {
                    AdjustHintHelper.showBrightnessHint(state, (Integer) data, hideRunnable);
                }
                break;
            case UI_ADJUST_VOLUME:
                if (data instanceof Integer) {
                    AdjustHintHelper.showVolumeHint(state, (Integer) data, hideRunnable);
                }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels a pending hide so it cannot run after the plugin is destroyed.
        MainHandler4.getHandler().removeCallbacks(hideRunnable);
        if (seekHint != null) {
            seekHint.stopIconAnimation();
        }
    }
}
