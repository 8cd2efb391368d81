package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences the sync engine keeps its positions in; null before the program has a context. */
public final class PrefsProvider {
    private static final PrefsProvider INSTANCE = new PrefsProvider();

    public static PrefsProvider getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("wk_sync", Context.MODE_PRIVATE);
    }
}
