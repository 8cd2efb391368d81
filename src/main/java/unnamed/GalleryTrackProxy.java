package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.mozi.statistics.ITrackFragment;
import com.alibaba.android.teleconf.mozi.statistics.ITrackProxy;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Records a meeting page's enter and leave (its name, spm and arguments) for a fragment that is a
 * page of its own; the fragment's screen is read at each call, so the proxy may be made before it
 * is attached.
 */
public class GalleryTrackProxy implements ITrackProxy {
    private final ITrackFragment fragment;

    public GalleryTrackProxy(ITrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void trackPageEnter() {
        Activity activity = fragment.getAttachedActivity();
        if (activity == null) {
            return;
        }
        DoraemonUT.trackPageEnter(activity, fragment.getPageName(), null, true);
        DoraemonUT.updatePageSpmCnt(activity, fragment.getPageSpmCnt(), fragment.getPageArgs());
    }

    @Override
    public void trackPageLeave() {
        Activity activity = fragment.getAttachedActivity();
        if (activity == null) {
            return;
        }
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.leavePage(activity, fragment.getPageName(), fragment.getPageArgs());
    }
}
