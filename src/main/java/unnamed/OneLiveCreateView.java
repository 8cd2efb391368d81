package unnamed;

import android.app.Activity;

/** The create-live screen of a one-person live (opened with "intent_extra_from" 2); laid out like a group live's. */
public class OneLiveCreateView extends GroupLiveCreateView {
    public OneLiveCreateView(Activity activity) {
        super(activity);
    }
}
