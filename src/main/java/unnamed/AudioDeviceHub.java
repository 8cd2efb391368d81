package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where conference audio plays: the devices there are (speaker and earpiece always, a wired or
 * Bluetooth headset while one is connected) and the one in use. Choosing a device routes the
 * AudioManager to it and tells the listeners; a headset that comes takes the route, and when it
 * goes the route falls back to the speaker.
 */
public final class AudioDeviceHub {
    private static final String TAG = "AudioDeviceHub";

    public static final class Holder {
        private static final AudioDeviceHub INSTANCE = new AudioDeviceHub();

        public static AudioDeviceHub getInstance() {
            return INSTANCE;
        }
    }

    /** One of the devices the hub knows. */
    public static final class AudioDevice extends AbstractAudioDevice {
        AudioDevice(AudioType type) {
            super(type);
        }
    }

    private final List<AbstractAudioDevice> devices = new CopyOnWriteArrayList<>();
    private final List<AudioDeviceListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final List<AudioRouteListener> routeListeners = new CopyOnWriteArrayList<>();
    private final List<AudioDeviceChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    public volatile AbstractAudioDevice currentDevice;
    private AudioManager audioManager;

    private AudioDeviceHub() {
        devices.add(new AudioDevice(AudioType.Speaker));
        devices.add(new AudioDevice(AudioType.Receiver));
        currentDevice = devices.get(0);
    }

    public static AudioDeviceHub getInstance() {
        return Holder.getInstance();
    }

    /** How Bluetooth headsets are told apart: the third form of the detector, or the older one. */
    public static final class BluetoothDetectorConfig {
        public final boolean useDetectorV3;

        public BluetoothDetectorConfig(boolean useDetectorV3) {
            this.useDetectorV3 = useDetectorV3;
        }
    }

    public BluetoothDetectorConfig bluetoothDetectorConfig;

    public synchronized void start(Context context, BluetoothDetectorConfig config) {
        bluetoothDetectorConfig = config;
        start(context);
    }

    /** Looks at what is connected now and routes audio to the best device. */
    public synchronized void start(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (audioManager.isWiredHeadsetOn()) {
            onDeviceConnected(AudioType.WiredHeadset);
        } else if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            onDeviceConnected(AudioType.Bluetooth);
        }
        route(currentDevice);
    }

    public AudioType getAudioType() {
        AbstractAudioDevice device = currentDevice;
        return device == null ? AudioType.None : device.getAudioType();
    }

    public AbstractAudioDevice getCurrentDevice() {
        return currentDevice;
    }

    public List<AbstractAudioDevice> getAudioDevices() {
        return new ArrayList<>(devices);
    }

    /** Moves audio to the device of {@code type}; false if there is no such device now. */
    public synchronized boolean setAudioType(AudioType type) {
        AbstractAudioDevice target = find(type);
        if (target == null) {
            DDLog.w(TAG, "no audio device " + type);
            return false;
        }
        AbstractAudioDevice old = currentDevice;
        if (old == target) {
            return true;
        }
        currentDevice = target;
        route(target);
        for (AudioRouteListener listener : routeListeners) {
            listener.onAudioRouteChange(old, target);
        }
        for (AudioDeviceChangeListener listener : changeListeners) {
            listener.onAudioDeviceChanged(old, target);
        }
        for (AudioDeviceListener listener : deviceListeners) {
            listener.onAudioDeviceChange(target);
        }
        return true;
    }

    /** Routes audio to the device of {@code type} again, as after a phone call took the route. */
    public synchronized void restoreAudioType(AudioType type) {
        if (!setAudioType(type) || currentDevice == null) {
            return;
        }
        route(currentDevice);
    }

    /**
     * A session's hold on the route: it starts on the session's preferred device unless a headset
     * has the route, and on release the route goes back to what it was before, if the session's
     * device still has it.
     */
    public final class AudioHandle {
        private final AudioType before;
        private final AudioType preferred;

        AudioHandle(AudioType preferred) {
            this.before = getAudioType();
            this.preferred = preferred;
            if (before == AudioType.Speaker || before == AudioType.Receiver) {
                setAudioType(preferred);
            }
        }

        public void release() {
            if (getAudioType() == preferred && before != preferred) {
                setAudioType(before);
            }
        }
    }

    public AudioHandle getAudioHandle(AudioType preferred) {
        return new AudioHandle(preferred);
    }

    /** A headset was plugged in or paired: it becomes available and takes the route. */
    public void onDeviceConnected(AudioType type) {
        AbstractAudioDevice device = find(type);
        if (device == null) {
            device = new AudioDevice(type);
            devices.add(device);
            for (AudioDeviceListener listener : deviceListeners) {
                listener.onAudioDeviceAvailable(device);
            }
        }
        setAudioType(type);
    }

    /** A headset went: it is no longer available, and a route on it falls back to the speaker. */
    public void onDeviceDisconnected(AudioType type) {
        AbstractAudioDevice device = find(type);
        if (device == null || type == AudioType.Speaker || type == AudioType.Receiver) {
            return;
        }
        if (currentDevice == device) {
            setAudioType(AudioType.Speaker);
        }
        devices.remove(device);
        for (AudioDeviceListener listener : deviceListeners) {
            listener.onAudioDeviceUnavailable(device);
        }
    }

    public void addAudioDeviceListener(AudioDeviceListener listener) {
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void removeAudioDeviceListener(AudioDeviceListener listener) {
        deviceListeners.remove(listener);
    }

    public void addAudioRouteListener(AudioRouteListener listener) {
        if (listener != null && !routeListeners.contains(listener)) {
            routeListeners.add(listener);
        }
    }

    public void removeAudioRouteListener(AudioRouteListener listener) {
        routeListeners.remove(listener);
    }

    private AbstractAudioDevice find(AudioType type) {
        for (AbstractAudioDevice device : devices) {
            if (device.getAudioType() == type) {
                return device;
            }
        }
        return null;
    }

    private void route(AbstractAudioDevice device) {
        if (audioManager == null || device == null) {
            return;
        }
        AudioType type = device.getAudioType();
        audioManager.setSpeakerphoneOn(type == AudioType.Speaker);
        if (type == AudioType.Bluetooth) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        DDLog.d(TAG, "route to " + type);
    }

    public void addListener(AudioDeviceChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeListener(AudioDeviceChangeListener listener) {
        changeListeners.remove(listener);
    }
}
