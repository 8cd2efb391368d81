package unnamed;

import android.view.View;

import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager;
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer;

/**
 * Taps on the speaker view: a tap toggles full screen, a double tap drops the member chosen, so the
 * view follows whoever speaks again.
 */
public class ClickHandler implements View.OnClickListener, MoziMemberItemView.OnDoubleTapListener {
    public IConfSession session;
    public IFullScreenConsumer consumer;

    @Override
    public void onClick(View v) {
        if (consumer != null) {
            consumer.toggleFullScreen();
        }
    }

    @Override
    public void onDoubleTap(MoziMemberItemView view) {
        if (session != null) {
            SpeakerModeLocalFocusManager.getInstance(session).setFocus(null);
        }
    }
}
