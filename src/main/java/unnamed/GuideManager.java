package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup;

/**
 * The meeting page's guides: one shows at a time. A guide built while another shows, or that its
 * strategy keeps back, is not shown (and not ready); its presenter builds it again when it next
 * shows.
 */
public final class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private Guide current;

    private GuideManager() {
    }

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /** The guide showing now, or null (a guide whose anchor left the screen, or whose screen is ending, shows no more). */
    public Guide getCurrent() {
        if (current == null) {
            return null;
        }
        View anchor = current.getPopup().anchorView;
        android.app.Activity activity = anchor == null ? null : ActivityUtils2.findActivity(anchor.getContext());
        boolean onScreen = current.isShowing() && anchor != null && anchor.isAttachedToWindow()
                && (activity == null || ActivityUtils2.isActivityAlive(activity));
        if (!onScreen) {
            // Its screen is gone: it is let go (it would keep the screen).
            current = null;
        }
        return current;
    }

    void onDismissed(Guide guide) {
        if (current == guide) {
            current = null;
        }
    }

    /**
     * Shows the guide when it may show and none other shows: at once when its anchor is on the
     * screen, else before the anchor is first drawn.
     */
    private void enqueue(final Guide guide) {
        TeleToolTipPopup popup = guide.getPopup();
        final View anchor = popup == null ? null : popup.anchorView;
        if (anchor == null) {
            return;
        }
        if (anchor.getWindowToken() != null) {
            tryShow(guide, anchor);
            return;
        }
        PreDrawUtils.runBeforeNextDraw(anchor, new Runnable() {
            @Override
            public void run() {
                tryShow(guide, anchor);
            }
        });
    }

    private void tryShow(Guide guide, View anchor) {
        if (getCurrent() != null || !guide.mayShow() || anchor.getWindowToken() == null) {
            return;
        }
        guide.getPopup().show();
        if (guide.isShowing()) {
            guide.ready = true;
            current = guide;
        }
    }

    public static final class Builder {
        private Builder() {
        }

        /** A builder; nothing it makes reads the context. */
        public static Builder create(Context context) {
            return new Builder();
        }

        /** A guide whose exposures are not counted (nothing reads its type). */
        public Guide build(TeleToolTipPopup popup, int type, String key) {
            return build(popup, type, key, null);
        }

        /** A guide counted under the key and shown as the strategy allows (nothing reads its type). */
        public Guide build(TeleToolTipPopup popup, int type, String key, GuideShowStrategy strategy) {
            Guide guide = new Guide(popup, key, strategy);
            INSTANCE.enqueue(guide);
            return guide;
        }
    }
}
