package unnamed;

import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
