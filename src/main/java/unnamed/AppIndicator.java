package unnamed;

import android.view.View;

/**
 * Where a tab app sits in the tab bar: its id and its view, for guides that point at it.
 */
public class AppIndicator {
    public final String appId;
    public final View view;

    public AppIndicator(String appId, View view) {
        this.appId = appId;
        this.view = view;
    }

    /** A tab of a container's header, by its place there (nothing reads the place or the selection). */
    public AppIndicator(int index, boolean selected, View view) {
        this(null, view);
    }
}
