package unnamed;

import android.content.res.Resources;

/**
 * The application's resources for code that has no context at hand.
 */
public class BaseContextHolder {
    private static final BaseContextHolder INSTANCE = new BaseContextHolder();

    public static BaseContextHolder getInstance() {
        return INSTANCE;
    }

    public Resources getResources() {
        return AppContextHolder3.getInstance().getContext().getResources();
    }
}
