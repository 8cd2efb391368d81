package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter;

/**
 * The share tab's newcomer guide. The tab's own red dot (WatermarkPrefs) marks it as new until it is
 * first tapped, so this guide shows no popup of its own.
 */
public class ShareGuidePresenter implements TeleNewerGuidePresenter {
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
