package unnamed;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.audio.AudioDeviceListener;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.teleconf.mozi.presenter.TeleVideoConfCreateMvpViewV2;

/**
 * The video meeting create page's presenter: holds the blank session made for the page, shows its
 * camera preview and tells the page where audio plays.
 */
public class TeleVideoConfCreatePresenter implements BasePresenter, AudioDeviceListener {
    final TeleVideoConfCreateMvpViewV2 view;
    public final CreateConfRequest createRequest;
    public IConfSession session;
    public ConfPreviewer previewer;

    public TeleVideoConfCreatePresenter(TeleVideoConfCreateMvpViewV2 view, CreateConfRequest createRequest) {
        this.view = view;
        this.createRequest = createRequest;
        view.setPresenter(this);
    }

    /** The blank session is made: its preview goes on the page. */
    void onBlankConf(IConfSession session) {
        this.session = session;
        if (!view.isActive()) {
            session.destroy();
            return;
        }
        previewer = new ConfPreviewer(ContextUtils.getContext(), session);
        view.addPreviewRender(previewer.getView());
        previewer.start();
        view.onBlankConfCreated(session);
        view.refreshCameraBtn(session.isCameraOpen(), true);
        view.refreshSpeakerBtn(AudioDeviceHub.Holder.getInstance().getCurrentDevice());
    }

    public void setPreviewEnabled(boolean enabled) {
        if (previewer != null) {
            previewer.setEnabled(enabled);
            view.refreshCameraBtn(enabled, enabled);
        }
    }

    @Override
    public void resume() {
        if (previewer != null) {
            previewer.start();
        }
    }

    @Override
    public void pause() {
    }

    /** A blank session that no meeting took over is let go with the page. */
    @Override
    public void destroy() {
        AudioDeviceHub.Holder.getInstance().removeAudioDeviceListener(this);
        if (session != null && session.getState() == IConfSession.ConfState.Init) {
            session.destroy();
        }
    }

    @Override
    public void onAudioDeviceChange(AbstractAudioDevice device) {
        view.refreshSpeakerBtn(device);
    }

    @Override
    public void onAudioDeviceAvailable(AbstractAudioDevice device) {
    }

    @Override
    public void onAudioDeviceUnavailable(AbstractAudioDevice device) {
    }
}
