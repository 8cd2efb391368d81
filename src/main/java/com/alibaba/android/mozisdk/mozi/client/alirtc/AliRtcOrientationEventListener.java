/*
 * Turns raw sensor orientation events into 0, 90, 180 or 270 degree steps and reports them to
 * orientationListener when that step or the display rotation changes. getDisplayRotation reads the
 * default display's rotation in degrees. onOrientationChanged compares both values with the last
 * ones it stored before notifying. orientationListener must be set before events arrive, since it
 * is called without a null check.
 */
package com.alibaba.android.mozisdk.mozi.client.alirtc;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.android.mozisdk.utils.DDLog;

public class AliRtcOrientationEventListener extends OrientationEventListener {
    /**
     * Starts at -1, a value the rounding in onOrientationChanged never yields, so the first valid
     * reading always notifies.
     */
    private int lastOrientation = -1;
    private int lastDeviceRotation;

    public AliRtcOrientationEventListener(final Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public AliRtcOrientationEventListener(Context context, byte flag) {
        super(context, 3);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private WindowManager windowManager;
    private int lastDisplayRotation;

    /**
     * When the display query throws, falls back to the last rotation read successfully, which is 0
     * before any read, then maps the Surface constant to degrees.
     */
    private int getDisplayRotation() {
        int rotation = 0;
        try {
            rotation = windowManager.getDefaultDisplay().getRotation();
            lastDisplayRotation = rotation;
        } catch (Throwable throwable) {
            rotation = lastDisplayRotation;
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }

    }

    @Override
    public void onOrientationChanged(int orientation) {

        if (orientation == -1) {//手机平放时，检测不到有效的角度
            DDLog.info("AliRtcClient","onOrientationChanged skip");
            return;
        }
        int deviceRotation = getDisplayRotation();
        // Rounds to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 90, and 350 gives
        // 395/90*90 = 360, which % 360 turns into 0.
        orientation = (orientation + 45) / 90 * 90 % 360;
        // A change in display rotation alone also notifies, passing the unchanged orientation.
        if (orientation != lastOrientation || deviceRotation != lastDeviceRotation) {
            DDLog.info("AliRtcClient","device old -> new : " + lastDeviceRotation + " -> " + deviceRotation);
            DDLog.info("AliRtcClient","orientation old -> new : " + lastOrientation + " -> " + orientation);

            lastDeviceRotation = deviceRotation;
            lastOrientation = orientation;

            orientationListener.onChange(lastOrientation);
        }
    }

    public interface OrientationListener {

        public void onChange(int orientation);
    }

    public OrientationListener orientationListener;
}
