package unnamed;

import android.content.pm.ActivityInfo;

/** The speaker view showing a shared screen: the screen may turn with the device while it is shown. */
public class ScreenCastMode extends SpeakerMode {
    private int previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    public void resume(Object arg) {
        super.resume(arg);
        if (activity != null) {
            previousOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void pause(Object arg) {
        if (resumed && activity != null) {
            activity.setRequestedOrientation(previousOrientation);
        }
        super.pause(arg);
    }
}
