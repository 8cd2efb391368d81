package unnamed

import com.alibaba.android.mozisdk.audio.AbstractAudioDevice
import com.alibaba.android.mozisdk.audio.AudioDeviceListener
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.teleconf.moban.interfaces.IStoppable

/**
 * Where the meeting's sound plays: shows the current device and, clicked, turns between the
 * speaker and the earpiece (from a headset, to the speaker). Follows the device while started.
 */
class AudioTitleView : TitleButtonView(), IStoppable, AudioDeviceListener {

    override fun getTextRes(): Int = iconOf(AudioDeviceHub.getInstance().audioType)

    override fun onClick() {
        val target = if (AudioDeviceHub.getInstance().audioType == AudioType.Speaker) AudioType.Receiver else AudioType.Speaker
        if (AudioDeviceHub.getInstance().setAudioType(target)) {
            TeleConfToast.getInstance().showAudioDeviceAt(target, textView)
        }
    }

    override fun start(startContext: Any?) {
        AudioDeviceHub.getInstance().addAudioDeviceListener(this)
        textView.setText(getTextRes())
    }

    override fun stop(stopContext: Any?) {
        AudioDeviceHub.getInstance().removeAudioDeviceListener(this)
    }

    override fun onAudioDeviceChange(device: AbstractAudioDevice?) {
        textView.post { textView.setText(iconOf(device?.audioType)) }
    }

    override fun onAudioDeviceAvailable(device: AbstractAudioDevice?) {
    }

    override fun onAudioDeviceUnavailable(device: AbstractAudioDevice?) {
    }

    private fun iconOf(type: AudioType?): Int = when (type) {
        AudioType.Speaker -> R.string.icon_speakeron_line
        AudioType.Bluetooth, AudioType.A2dp -> R.string.icon_bluetooth
        else -> R.string.icon_ear_line
    }
}
