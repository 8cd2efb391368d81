package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter;

/**
 * A meeting bar guide that shows no tip of its own: each method does nothing.
 */
public class NoTipGuidePresenter implements TeleNewerGuidePresenter {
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
