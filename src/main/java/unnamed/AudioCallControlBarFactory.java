package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.v3.widget.AudioCallBottomControlBar;

/**
 * The bottom control bar of a voice call: a cloud call's bar also has the dial pad.
 */
public final class AudioCallControlBarFactory {
    private AudioCallControlBarFactory() {
    }

    public static int getControlBarLayoutId(IConfSession session) {
        return ConfTypeUtils.isCloudCall(session) ? R.layout.layout_cloud_call_control_bar : R.layout.layout_audio_call_control_bar;
    }

    public static AudioCallBottomControlBar createControlBar(Context context, IConfSession session) {
        return (AudioCallBottomControlBar) LayoutInflater.from(context).inflate(getControlBarLayoutId(session), null);
    }
}
