package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alibaba.android.slide.view.SlideContainerView;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sliding list of lives: it shows one entry at a time in the container view, as the page its
 * type makes (createContainer), and a slide moves to the next or previous entry; the page left is
 * hidden and its view dropped. The page shown is hidden too when the screen ends, which releases its player.
 */
public abstract class LivePagerBase<T extends LiveVideoItem> implements SlideContainerView.OnSlideListener {
    protected final Activity activity;
    protected final Application application;
    private final List<T> items = new ArrayList<>();
    private SlideContainerView containerView;
    private LiveBaseContainer current;
    private int index = -1;

    public LivePagerBase(Activity activity, Application application) {
        this.activity = activity;
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == LivePagerBase.this.activity) {
                        LivePagerBase.this.application.unregisterActivityLifecycleCallbacks(this);
                        show(-1);
                    }
                }
            });
        }
    }

    /** The page for an entry of this type. */
    public abstract LiveBaseContainer createContainer(int type);

    public void init(SlideContainerView containerView) {
        this.containerView = containerView;
        containerView.setOnSlideListener(this);
    }

    public void setScrollable(boolean scrollable) {
        if (containerView != null) {
            containerView.setScrollable(scrollable);
        }
    }

    /** The entries to slide through; the first is shown. */
    public void setVideoDataList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        show(items.isEmpty() ? -1 : 0);
    }

    public int getCurrentIndex() {
        return index;
    }

    public LiveBaseContainer getCurrentContainer() {
        return current;
    }

    @Override
    public void onSlide(int direction) {
        int next = index + direction;
        if (next >= 0 && next < items.size()) {
            show(next);
        }
    }

    private void show(int position) {
        if (current != null) {
            View old = current.getView();
            current.onHide();
            current.onDestroyView();
            if (old != null && containerView != null) {
                containerView.removeView(old);
            }
            current = null;
        }
        index = position;
        if (position < 0 || containerView == null) {
            return;
        }
        T item = items.get(position);
        current = createContainer(item.type);
        containerView.addView(current.createView(containerView));
        current.startPlay(item.params);
    }
}
