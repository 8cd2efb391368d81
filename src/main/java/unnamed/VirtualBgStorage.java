package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/** The chosen virtual background (an image file path, "" for none), kept on the device. */
public final class VirtualBgStorage {
    private static final String PREFS = "conf_virtual_bg";
    private static final String KEY_SELECTED = "selected_bg_name";

    private VirtualBgStorage() {
    }

    public static String getSelectedBgName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SELECTED, "");
    }

    public static void saveSelectedBgName(Context context, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SELECTED, name).apply();
    }

    /** The image of background {@code name}; null for none or an unreadable file. */
    public static Bitmap loadBackground(Context context, String name) {
        return TextUtils.isEmpty(name) ? null : BitmapFactory.decodeFile(name);
    }

    /** A blank background, shown while none is chosen. */
    public static Bitmap createEmptyBackground() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
