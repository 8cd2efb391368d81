package unnamed;

import android.content.Context;

/** The program's application context, as AppContextHolder3 holds it. */
public final class ApplicationContextHolder {
    private static final ApplicationContextHolder INSTANCE = new ApplicationContextHolder();

    public static ApplicationContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }
}
