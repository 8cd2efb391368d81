package com.alibaba.android.dingtalk.live.ui.gesture;

import android.content.Context;
import android.hardware.SensorManager;

import com.alibaba.android.dingtalk.live.util.ScreenRotateHelper;

/**
 * The player's screen lock and its rotation by the gravity sensor: the sensor is listened to
 * between resume and pause, and the orientation listener hears each turn.
 */
public final class ScreenRotationController {

    public interface ScreenLockStateChangeListener {
        void onScreenLockStateChanged(boolean locked);
    }

    public final ScreenRotateHelper rotateHelper;
    public ScreenLockStateChangeListener lockStateListener;
    public boolean locked;

    public ScreenRotationController(Context context) {
        rotateHelper = new ScreenRotateHelper(context);
    }

    public void setOrientationListener(ScreenRotateHelper.OrientationListener listener) {
        rotateHelper.orientationListener = listener;
    }

    public void toggleLock() {
        locked = !locked;
        if (lockStateListener != null) {
            lockStateListener.onScreenLockStateChanged(locked);
        }
    }

    public void resume() {
        rotateHelper.paused = false;
        if (rotateHelper.accelerometer != null) {
            rotateHelper.sensorManager.registerListener(rotateHelper.sensorListener, rotateHelper.accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        rotateHelper.paused = true;
        rotateHelper.sensorManager.unregisterListener(rotateHelper.sensorListener);
    }
}
