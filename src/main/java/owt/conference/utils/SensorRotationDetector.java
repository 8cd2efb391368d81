package owt.conference.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's orientation sensor and reports each change of quarter turn (0, 90, 180,
 * 270) to onRotationChange.
 */
public abstract class SensorRotationDetector implements ISensorRotationDetector {
    private final OrientationEventListener listener;
    private int rotation = -1;

    public SensorRotationDetector(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int newRotation = ((orientation + 45) / 90 * 90) % 360;
                if (newRotation != rotation) {
                    rotation = newRotation;
                    onRotationChange(newRotation);
                }
            }
        };
    }

    public abstract void onRotationChange(int newRotation);

    @Override
    public void start() {
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    @Override
    public void stop() {
        listener.disable();
        rotation = -1;
    }
}
