package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen a viewer's link mic runs on, while it runs; held weakly so a closed screen is not kept. */
public final class LinkMicActivityHolder {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
    }
}
