package unnamed;

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.dingtalk.telebase.models.ConfRoomObject;

/** A create page view that follows the page's state; each plug-in takes the changes it shows. */
public abstract class StatefulViewPlugin extends ViewPlugin {
    public void onHostStop() {
    }

    public void onAudioDeviceChanged(AbstractAudioDevice device) {
    }

    public void onCameraStatusChanged(boolean opened, boolean enable) {
    }

    public void onRoomSelected(ConfRoomObject room) {
    }

    public void onModeSelected(ConfModeEntry entry) {
    }

    public void hideKeyboard() {
    }
}
