package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;

/**
 * Loads the theme of the person's current org, a while after home asks for it; a later ask
 * replaces one still waiting.
 */
public final class ThemeLoader {
    private static final ThemeLoader INSTANCE = new ThemeLoader();

    private final Runnable loadRunnable = new Runnable() {
        public void run() {
            CustomThemeManager.getInstance().prepareThemeInBackground(ContactInterface.getInstance().getCurrentOrgId());
        }
    };

    public static ThemeLoader getInstance() {
        return INSTANCE;
    }

    /** Nothing is loaded before home first asks. */
    public static void init() {
    }

    public void loadThemeDelayed(long delayMillis) {
        MainHandler.getInstance().removeCallbacks(loadRunnable);
        MainHandler.getInstance().postDelayed(loadRunnable, delayMillis);
    }
}
