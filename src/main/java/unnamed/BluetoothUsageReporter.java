/*
 * Sends one "mozi_bluetooth_use" click event for a conference when it is running while the current
 * audio type is Bluetooth. Two event sources lead to the same check. Conference state changes
 * trigger it on entering Running and unregister this object from the audio device hub on Ended.
 * Audio device changes trigger it when the new device is Bluetooth. The caller has to assign
 * session before events arrive, or no report is sent.
 */
package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.HashMap;
import java.util.Map;

public final class BluetoothUsageReporter implements AudioDeviceListener, IConfSession.ConfStateListener {
    /**
     * Latches after the first report so repeated state or device events on the same reporter do
     * not send duplicates.
     */
    private boolean reported;

    public IConfSession session;

    @Override
    public final void onStateChange(IConfSession.ConfState confState, IConfSession.ConfState confState2) {
        if (confState2 == IConfSession.ConfState.Running) {
            reportBluetoothUse();
        }
        if (confState2 == IConfSession.ConfState.Ended) {
            // Stops receiving audio device changes once the conference has ended.
            AudioDeviceHub.Holder.getInstance().removeAudioDeviceListener(this);
        }
    }

    // Reports at most once that a running conference uses a Bluetooth audio device.
    public final void reportBluetoothUse() {
        if (!this.reported && this.session != null && this.session.getState() == IConfSession.ConfState.Running && AudioDeviceHub.Holder.getInstance().getAudioType() == AudioType.Bluetooth) {
            this.reported = true;
            Map<String, String> map = new HashMap<>();
            map.put("moduleType", "video");
            map.put("conferenceId", this.session.getConfId());
            TrackerManager.getTracker().ctrlClicked("mozi_bluetooth_use", map);
        }
    }

    @Override
    public final void onAudioDeviceChange(AbstractAudioDevice abstractAudioDevice) {
        // Only a change to a Bluetooth device triggers a check, and reportBluetoothUse then
        // rereads the hub's current audio type rather than relying on this device object.
        if (abstractAudioDevice != null && abstractAudioDevice.getAudioType() == AudioType.Bluetooth) {
            reportBluetoothUse();
        }
    }

    @Override
    public final void onAudioDeviceAvailable(AbstractAudioDevice abstractAudioDevice) {
    }

    @Override
    public final void onAudioDeviceUnavailable(AbstractAudioDevice abstractAudioDevice) {
    }
}
