package unnamed;

import android.app.Activity;

/** One entry of a session's long-press menu: what it does when tapped on the screen. */
public interface MenuAction {
    void perform(Activity activity);
}
