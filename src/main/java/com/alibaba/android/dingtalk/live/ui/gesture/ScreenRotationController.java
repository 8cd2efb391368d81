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

    /** Leaves the lock (a new view starts unlocked). */
    public void reset() {
        if (locked) {
            toggleLock();
        }
    }

    /** Tells the listener the lock as it is. */
    public void updateLockState() {
        if (lockStateListener != null) {
            lockStateListener.onScreenLockStateChanged(locked);
        }
    }

    /** The player turns with the gravity sensor where the device has one. */
    public static boolean isSupported() {
        android.content.Context context = com.alibaba.doraemon.Doraemon.getContext();
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(android.content.Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER) != null;
    }

    /** Whether the system lets the screen turn by itself. */
    public static boolean isAutoRotateEnabled() {
        android.content.Context context = com.alibaba.doraemon.Doraemon.getContext();
        return context != null && ScreenRotateHelper.isSystemRotateEnabled(context);
    }
}
