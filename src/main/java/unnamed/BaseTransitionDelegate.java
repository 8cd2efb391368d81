package unnamed;

import android.app.Activity;

/** A delegate of the web screen that works on the screen it is made for and reads its launching intent. */
public class BaseTransitionDelegate {

    public BaseTransitionDelegate(Activity activity) {
    }

    /** Reads what the delegate needs from the screen's launching intent. */
    public void initFromIntent() {
    }
}
