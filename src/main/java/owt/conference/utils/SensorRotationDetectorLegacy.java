package owt.conference.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The older detector: reads the accelerometer and reports each change of quarter turn (0, 90,
 * 180, 270) to onRotationChange.
 */
public abstract class SensorRotationDetectorLegacy implements ISensorRotationDetector, SensorEventListener {
    private final SensorManager sensorManager;
    private int rotation = -1;

    public SensorRotationDetectorLegacy(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public abstract void onRotationChange(int newRotation);

    @Override
    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        rotation = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int newRotation;
        if (Math.abs(x) > Math.abs(y)) {
            newRotation = x > 0 ? 90 : 270;
        } else {
            newRotation = y > 0 ? 0 : 180;
        }
        if (newRotation != rotation) {
            rotation = newRotation;
            onRotationChange(newRotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
