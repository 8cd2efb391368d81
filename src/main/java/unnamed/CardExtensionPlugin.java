/*
 * Shows a floating card extension. Whether the card was dismissed or has already animated is kept
 * in the scene state's extras and read back through getExtra, so a later attach on the same scene
 * state sees those values. attachWidget always adds the widget but binds it only if no dismiss
 * flag is stored, and it animates only on the first bind. EXT_FLOAT_CARD_CHANGE stores the new
 * card, clears the dismiss flag and rebinds without animation. UI_VISIBILITY_CHANGE suppresses or
 * shows an undismissed card according to extensionHidden, and the widget's dismiss callback sets
 * the flag.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.CardExtension.CardExtensionWidget;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;

public class CardExtensionPlugin extends ScenePlugin
        implements CardExtensionWidget.IDismissCallback {

    /**
     * An absent value counts as true, so the first bind animates; false is stored right after it.
     */
    private final static String KEY_CARD_ANIMATE = "key_card_animate";

    /**
     * An absent value or false means the card may be shown.
     */
    private final static String KEY_CARD_DISMISS = "key_card_dismiss";

    private final Context context;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;

    private LiveRoomCardExtensionObject cardExtension;
    private CardExtensionWidget cardWidget;

    public CardExtensionPlugin(
            ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.context = container.getContext();
        this.container = container;
        this.layoutParams = layoutParams;
    }

    private boolean isCardDismissed() {
        Boolean dismissed =
                getSceneState().getExtra(KEY_CARD_DISMISS, Boolean.class);
        // The null check comes before unboxing, so a missing extra yields false instead of
        // throwing.
        return dismissed != null && dismissed;
    }

    @Override
    public final void onEvent(Event event, Object obj) {
        if (Event.EXT_FLOAT_CARD_CHANGE == event) {
            // Payloads of any other type are ignored and the current card stays.
            if (obj instanceof LiveRoomCardExtensionObject) {
                cardExtension = (LiveRoomCardExtensionObject) obj;
                if (cardWidget != null) {
                    // The flag is cleared before binding, so a newly pushed card shows even if the
                    // previous one was dismissed.
                    saveCardDismissed(false);
                    cardWidget.bind(ExtensionInfo.from(getSceneState()), cardExtension, false);
                }
            }
        } else if (Event.UI_VISIBILITY_CHANGE == event) {
            // Dismissed cards are left untouched by visibility changes.
            if (cardWidget != null && !isCardDismissed()) {
                cardWidget.setSuppressed(getSceneState().extensionHidden);
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (cardWidget != null) {
            // Cancels a pending fade-in before the base class destroy runs.
            cardWidget.cancelFadeIn();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        saveCardDismissed(true);
    }

    private void saveCardDismissed(boolean dismissed) {
        getSceneState().putExtra(KEY_CARD_DISMISS, dismissed);
    }

    @Override
    public final void attachWidget() {
        LiveRoomCustomExtensionObject customExtension = getSceneState().getCustomExtension();
        if (customExtension != null) {
            this.cardExtension = customExtension.cardExtension;
        }

        this.cardWidget = new CardExtensionWidget(context);
        this.cardWidget.setDismissCallback(this);
        this.container.addView(this.cardWidget, this.layoutParams);
        // When the card was dismissed, the widget stays in the container unbound.
        if (!isCardDismissed()) {
            ExtensionInfo info = ExtensionInfo.from(getSceneState());
            Boolean animate =
                    getSceneState().getExtra(KEY_CARD_ANIMATE, Boolean.class);
            // A missing extra makes animate null, which evaluates to true; once false is stored
            // below, later attaches bind without animation.
            this.cardWidget.bind(info, cardExtension, animate == null || animate);
            getSceneState().putExtra(KEY_CARD_ANIMATE, false);
        }

    }
}
