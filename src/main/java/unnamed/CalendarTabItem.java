package unnamed;

import android.app.Activity;

/** A block of the manager calendar tab; each kind inflates its own views. */
public abstract class CalendarTabItem {

    protected abstract void initViews(Activity activity);
}
