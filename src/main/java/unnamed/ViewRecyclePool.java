/*
 * Keeps a cache of reusable views for each session, keyed by an integer view type, with a separate
 * size cap per type. Caps come from initRecycleSettings, which applies once until everything is
 * cleared, or from setMaxPoolSizeByType. recycleView stores a view only when its type has a
 * positive cap and free room. getViewByType returns the most recently stored view, already removed
 * from its parent.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.moziapp.recycle.ITelViewRecyclable;
import com.alibaba.android.moziapp.recycle.ITelViewRecycle;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件缓存池实现类
 * <p>
 * 通过SessionExtension将ViewRecyclePool与{@link IConfSession}绑定
 * </p>
 */
public class ViewRecyclePool extends SessionExtension implements ITelViewRecycle {

    /**
     * The list for a type is created lazily on its first recycle.
     */
    private final SparseArray<List<View>> viewPool = new SparseArray<>();

    /**
     * A type with no entry reads as 0, which disables recycling for it.
     */
    private final SparseIntArray maxPoolSizes = new SparseIntArray();

    private boolean initialized = false;

    public static ViewRecyclePool forSession(IConfSession session) {
        return SessionExtension.getOrCreate(session, ViewRecyclePool.class);
    }

    @Override
    public void initRecycleSettings(List<RecycleSetting> settings) {
        // Later calls are ignored until clearAllCacheViewsAndSettings resets the flag. A null or
        // empty list leaves the flag unset, so a later call can still apply settings. Duplicate
        // types keep the last setting in the list.
        if (this.initialized) {
            return;
        }
        if (settings == null || settings.isEmpty()) {
            return;
        }

        for (RecycleSetting setting : settings) {
            this.maxPoolSizes.put(setting.viewType, setting.maxPoolSize);
        }

        this.initialized = true;
    }

    @Override
    public View getViewByType(int viewType) {
        List<View> views = this.viewPool.get(viewType);
        if (views == null || views.isEmpty()) {
            return null;
        }
        // The view is detached from any old parent so the caller can add it elsewhere.
        View child = views.remove(views.size() - 1);
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        return child;

    }

    @Override
    public void recycleView(ITelViewRecyclable view) {
        if (view == null) {
            return;
        }

        int viewType = view.getRecycleViewType();

        int maxPoolSize = this.maxPoolSizes.get(viewType);
        if (maxPoolSize <= 0) {
            // 没有为指定 type 的view指定容器大小，则放弃回收
            return;
        }

        List<View> pool = this.viewPool.get(viewType);
        if (pool == null) {
            pool = new ArrayList<>();
            this.viewPool.put(viewType, pool);
        } else {
            // With a cap of 2 and two views already pooled, a third recycle returns here without
            // touching the view.
            if (pool.size() >= this.maxPoolSizes.get(viewType)) {
                // 已超过容量，放弃回收
                return;
            }
        }

        // The view's state is reset only when it will actually be kept.
        view.resetViewState();

        pool.add(view.getRecycleView());
    }

    @Override
    public void setMaxPoolSizeByType(int viewType, int poolSize) {
        // Lowering the cap drops the newest views from the end: a pool of 5 with a new size of 3
        // loses its last two. Raising the cap keeps the existing views.
        this.maxPoolSizes.put(viewType, poolSize);

        List<View> pool = this.viewPool.get(viewType);

        if (pool != null && pool.size() > poolSize) {
            while (pool.size() > poolSize) {
                pool.remove(pool.size() - 1);
            }
        }

    }

    @Override
    public void clearCacheViewsByType(int viewType) {
        // Removing the cap also stops later recycling of this type until a new size is set.
        this.maxPoolSizes.delete(viewType);

        List<View> pool = this.viewPool.get(viewType);
        if (pool != null) {
            pool.clear();
        }
    }

    @Override
    public void clearAllCacheViewsAndSettings() {
        // Clearing the flag lets initRecycleSettings apply settings again.
        this.maxPoolSizes.clear();
        this.viewPool.clear();
        this.initialized = false;
    }
}
