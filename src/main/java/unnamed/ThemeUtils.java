package unnamed;

import android.content.res.Configuration;

/**
 * The theme the application shows in.
 */
public final class ThemeUtils {

    /** Whether the application runs in the night (dark) mode. */
    public static boolean isDarkTheme() {
        Configuration configuration = ResourceUtils4.getContext().getResources().getConfiguration();
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
