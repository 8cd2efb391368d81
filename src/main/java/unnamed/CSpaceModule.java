package unnamed;

import android.content.Context;

/** The space module's hold on the program: its context. */
public final class CSpaceModule {

    private CSpaceModule() {
    }

    public static Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }
}
