package unnamed;

import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

/** A video kit status listener that answers every call with nothing; a subclass takes the calls it needs. */
public abstract class VideoStatusListener implements IVideoStatusListener {
    @Override
    public void onStart(IMediaPlayer mediaPlayer) {
    }

    @Override
    public void onPause(IMediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, long extend, Object info) {
        return false;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
    }
}
