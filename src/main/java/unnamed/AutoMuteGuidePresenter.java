package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter;

/**
 * The auto-mute guide of the meeting bar's more tab. The auto-mute row's own red dot (MemberMuteView)
 * marks it as new until it is first tapped, so this guide shows no tip of its own.
 */
public class AutoMuteGuidePresenter implements TeleNewerGuidePresenter {
    @Override
    public void create(IConfSession session, View parent) {
    }

    @Override
    public void show() {
    }

    @Override
    public void dismiss(boolean markExpose) {
    }

    @Override
    public void destroy() {
    }
}
