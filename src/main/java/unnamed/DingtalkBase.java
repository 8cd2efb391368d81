package unnamed;

import android.content.Context;

/**
 * The base module: the application context it runs in.
 */
public final class DingtalkBase {
    private static final DingtalkBase INSTANCE = new DingtalkBase();

    public static DingtalkBase getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ResourceUtils4.getContext();
    }
}
