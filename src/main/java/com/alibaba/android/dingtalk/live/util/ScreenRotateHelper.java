/*
 * Turns gravity-sensor readings into one of four activity orientations and tells a listener about
 * changes after a 300 ms settle delay on a main handler. Readings are dropped while paused, which
 * is the starting state. Only a reading whose orientation differs from the last one rearms the
 * delay, so quick swings report only where the device ends up. isSystemRotateEnabled separately
 * reads the system auto-rotate setting, and release unregisters the sensor listener and drops the
 * orientation listener.
 */
package com.alibaba.android.dingtalk.live.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

import unnamed.LogHelper;
import unnamed.MainHandler6;
import unnamed.StringUtils2;

/**
 * 屏幕方向传感器
 */
public class ScreenRotateHelper {
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public OrientationListener orientationListener;
    public final SensorEventListener sensorListener;

    /**
     * Starts true, so every reading is ignored until a caller sets this to false.
     */
    public boolean paused = true;

    private final Runnable orientationRunnable = new Runnable() {
        @Override
        public void run() {
            if (orientationListener != null) {
                orientationListener.onOrientationChange(lastOrientation);
            }
        }
    };

    /**
     * Starts at 0, which equals SCREEN_ORIENTATION_LANDSCAPE, so a first landscape reading counts
     * as no change and is not reported.
     */
    private int lastOrientation;

    public ScreenRotateHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (paused) {
                    return;
                }

                float x = -event.values[0];
                float y = -event.values[1];
                float z = -event.values[2];
                // Holding the phone flat face up gives x and y near 0 and z near 9.8, so the test
                // below fails and no orientation is computed.
                float magnitude = x * x + y * y;
                // Don't trust the angle if the magnitude is small compared to the z value
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 57.29577957855f;
                    // 57.29577957855 is 180 / π, which turns radians into degrees; upright
                    // portrait gives x = 0 and y = -9.8, so atan2(9.8, 0) is 90° and the
                    // orientation is 90 - 90 = 0.
                    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                    int orientation = 90 - Math.round(angle);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }

                    if (orientationListener != null) {
                        // Readings from 315 to 359 and from 0 to 44 stay portrait; every other
                        // band is 90 degrees wide and centered on 90, 180 or 270.
                        int nextOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        if (orientation >= 45 && orientation < 135) {
                            nextOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        } else if (orientation >= 135 && orientation < 225) {
                            nextOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        } else if (orientation >= 225 && orientation < 315) {
                            nextOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        }

                        if (lastOrientation != nextOrientation) {
                            lastOrientation = nextOrientation;
                            // The pending report is cancelled before a new one is posted, and the
                            // runnable reads lastOrientation when it runs, so only the last change
                            // within 300 ms is delivered.
                            MainHandler6.getHandler().removeCallbacks(orientationRunnable);
                            MainHandler6.getHandler().postDelayed(orientationRunnable, 300);
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // 精度修改才会调用
            }
        };
    }

    /**
     * 系统旋转 是否开启
     */
    public static boolean isSystemRotateEnabled(Context context) {
        boolean isSysAutoRotateOpen;
        try {
            int openRotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            isSysAutoRotateOpen = openRotation != 0;
        } catch (Settings.SettingNotFoundException e) {
            LogHelper.logLive("ScreenRotationHelper: " + "isSystemRotateEnabled SettingNotFoundException", StringUtils2.getStackTraceString(e));
            e.printStackTrace();
            // When the setting cannot be found, auto-rotate is treated as enabled.
            isSysAutoRotateOpen = true;
        }

        return isSysAutoRotateOpen;
    }

    public final void release() {
        LogHelper.logLive("ScreenRotateHelper release()");
        // A report already posted still runs, but it finds the listener null and delivers nothing;
        // paused is left as it was.
        sensorManager.unregisterListener(sensorListener);
        orientationListener = null;
    }

    public interface OrientationListener {
        void onOrientationChange(int orientation);
    }
}
