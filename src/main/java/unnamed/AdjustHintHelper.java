/*
 * Shows the brightness or volume hint by writing mode, icon, progress and visibility into the
 * shared SeekHintState, whose observers in SeekHintView update the window. It then schedules
 * hideFunc on the main handler to hide the hint.
 */
package unnamed;

public final class AdjustHintHelper {
    public static void showBrightnessHint(SeekHintState hintState, int progress, Runnable hideFunc) {
        // Mode is set before visible because the visibility observer reads the current mode.
        hintState.setMode(0);
        hintState.setIconRes(R.string.icon_calendar_sun);
        hintState.setProgress(progress);
        hintState.setVisible(true);

        // Removing before posting restarts the 3000 ms timer, so repeated adjustments keep the
        // hint up until 3000 ms after the last one.
        MainHandler4.getHandler().removeCallbacks(hideFunc);
        MainHandler4.getHandler().postDelayed(hideFunc, 3000L);
    }

    public static void showVolumeHint(SeekHintState hintState, int progress, Runnable hideFunc) {
        hintState.setMode(1);
        // Zero or negative progress picks the off icon.
        if (progress <= 0) {
            hintState.setIconRes(R.string.XDS_VolumeOffLine_outlined);
        } else {
            hintState.setIconRes(R.string.XDS_VolumeUp);
        }
        hintState.setProgress(progress);
        hintState.setVisible(true);

        MainHandler4.getHandler().removeCallbacks(hideFunc);
        MainHandler4.getHandler().postDelayed(hideFunc, 3000L);
    }
}
