package unnamed;

import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.util.ArrayList;

/** A video status broadcaster that also hands the player's info events to its listeners. */
public abstract class VideoStatusDispatcher extends VideoStatusBroadcaster {

    protected void notifyInfo(IMediaPlayer mediaPlayer, int what, int extra, long extend, Object info) {
        for (IVideoStatusListener listener : new ArrayList<>(listeners)) {
            listener.onInfo(mediaPlayer, what, extra, extend, info);
        }
    }
}
