package unnamed;

import android.view.WindowManager;

/** The anchor's small window while the live goes on outside the anchor screen. */
public final class AnchorFloatWindowController extends FloatWindowController {
    public boolean landscape;
    public boolean liveEnded;
    public String endTip;

    public WindowManager.LayoutParams getLayoutParams() {
        return getWindowLayoutParams();
    }
}
