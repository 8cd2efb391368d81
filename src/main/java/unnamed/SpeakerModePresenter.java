package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager;
import com.alibaba.android.teleconf.mozi.fragment.speaker.vad.SpeakerModeContract;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;

/**
 * Picks what the speaker view shows: the shared document while one is shared, else the member
 * chosen in the gallery, else the video of whoever speaks.
 */
public class SpeakerModePresenter implements SpeakerModeContract.VadPresenter,
        SpeakerModeLocalFocusManager.OnLocalFocusChangedListener, ICollaborativeManager.CollaborativeChangedListener {
    private final SpeakerModeContract.VadView view;
    private IConfSession session;

    public SpeakerModePresenter(SpeakerModeContract.VadView view) {
        this.view = view;
    }

    @Override
    public void onViewCreated() {
        session = ConfEngine.Holder.getInstance().getCurrentSession();
    }

    @Override
    public void onActivityCreated() {
        if (session == null) {
            return;
        }
        SpeakerModeLocalFocusManager.getInstance(session).addListener(this);
        CollaborativeModeManager.getInstance(session).addCollaborativeListener(this);
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (session == null) {
            return;
        }
        SpeakerModeLocalFocusManager.getInstance(session).removeListener(this);
        CollaborativeModeManager.getInstance(session).removeCollaborativeListener(this);
    }

    @Override
    public void onLocalFocusChanged() {
        refresh();
    }

    @Override
    public void onColChanged(CollaborativeInfo2 lastNode, CollaborativeInfo2 currentNode) {
        refresh();
    }

    private void refresh() {
        if (session == null) {
            view.showVadVideoView();
            return;
        }
        if (CollaborativeModeManager.getInstance(session).isCollaborativeActive()) {
            view.showCollaborativeView();
            return;
        }
        MemberNode focus = SpeakerModeLocalFocusManager.getInstance(session).focus;
        if (focus != null) {
            view.showMemberInfoView(focus, true);
        } else {
            view.showVadVideoView();
        }
    }
}
