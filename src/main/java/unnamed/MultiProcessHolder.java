package unnamed;

import android.app.Activity;

import org.webrtc.mozi.WindowRotationContextHelper;

/** Hands the capturer the screen on top, whose window rotation it follows. */
public final class MultiProcessHolder implements WindowRotationContextHelper.WindowHostActivityProvider {
    @Override
    public Activity getHostActivity() {
        return ActivityUtils.getTopActivity();
    }
}
