package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter;

/**
 * The layout guide of the meeting bar's more tab. The layout panel is in no file, so there is nothing
 * to point at and the guide shows no tip.
 */
public class LayoutGuidePresenter implements TeleNewerGuidePresenter {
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
