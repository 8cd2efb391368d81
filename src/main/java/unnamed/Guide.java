package unnamed;

import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * A guide tip over the meeting page, made by GuideManager's builder: its popup, the key its exposures
 * are counted under (none: not counted) and the strategy that says whether it may show.
 * It is ready once the manager has shown it.
 */
public class Guide {
    private final TeleToolTipPopup popup;
    private final String key;
    private final GuideShowStrategy strategy;
    private final Map<String, Object> extras = new HashMap<>();
    boolean ready;

    Guide(TeleToolTipPopup popup, String key, GuideShowStrategy strategy) {
        this.popup = popup;
        this.key = key;
        this.strategy = strategy;
    }

    public TeleToolTipPopup getPopup() {
        return popup;
    }

    public String getKey() {
        return key;
    }

    /** Whether the manager showed it (a guide its strategy or another guide kept back never is). */
    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Closes the tip; the manager may then show another guide. */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
        GuideManager.getInstance().onDismissed(this);
    }

    /** Counts that the person has seen the guide (its strategy then may show it less). */
    public void expose() {
        if (strategy != null) {
            strategy.onExposed(this);
        }
    }

    boolean mayShow() {
        return strategy == null || strategy.canShow(this);
    }

    public Object getExtra(String name) {
        return extras.get(name);
    }

    public void putExtra(String name, Object value) {
        extras.put(name, value);
    }
}
