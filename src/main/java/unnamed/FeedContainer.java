/*
 * Abstract base for the outermost feed view. It wraps a required ViewGroup and the owning
 * Activity, and holds the current category list and an optional tab-control callback for
 * subclasses. setCategories replaces the list's contents and then calls the subclass hook
 * onCategoriesChanged, so the hook always sees the new list. Lifecycle, delayed-refresh and
 * post-insert methods are empty defaults for subclasses to override. getCategory and findCategory
 * give bounds-checked and id-based lookups into the shared list.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.proxy.ITabControll;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流容器，容纳信息流视图的最外层视图
 */
public abstract class FeedContainer {
    protected ViewGroup container;
    protected Activity activity;
    protected ITabControll tabControll;
    /**
     * The same list instance is kept for the container's whole life; setCategories clears and
     * refills it, so subclasses can read it directly, as an adapter's getCount does.
     */
    protected List<ContentCategoryObject> categories = new ArrayList<>();
    private int scene;

    /**
     * Private no-arg constructor, so every subclass must go through the checked constructor below.
     */
    private FeedContainer() {
    }

    public FeedContainer(ViewGroup view, Activity activity, int scene) {
        // A null view is rejected because show() and subclasses call methods on container without
        // null checks.
        if (view == null) {
            throw new IllegalArgumentException("FeedContainer view is NULL");
        }
        this.activity = activity;
        container = view;
        this.scene = scene;
    }

    /**
     * 传递ITabControll监听回调
     */
    public final void setTabControll(ITabControll callback) {
        tabControll = callback;
    }

    /**
     * 更新ContentCategoryObject
     *
     * @param categories 新ContentCategoryObject列表
     */
    public final void setCategories(List<ContentCategoryObject> categories) {
        // Copies the caller's entries instead of keeping the caller's list; a null argument leaves
        // the list empty when the hook runs.
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        onCategoriesChanged();
    }

    protected void show() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 显示更新视图
     */
    abstract void onCategoriesChanged();

    /**
     * 更新指定tab
     *
     * @param categoryId 要更新的categoryId
     * @param delay      延迟时间，单位毫秒
     */
    public void refreshCategoryDelayed(String categoryId, long delay) {
    }

    /**
     * 插入帖子
     *
     * @param categoryId 要插入的categoryId
     * @param direct     是否直接插入
     */
    public void insertPost(String categoryId, long postId, boolean direct) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Returns null for any position outside 0..size-1, e.g. position 3 when there are three
     * categories.
     */
    protected final ContentCategoryObject getCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);

    }

    /**
     * Linear search that returns the first category whose categoryId equals the given id
     * (TextUtils.equals treats two nulls as equal); null entries are skipped, and null is returned
     * when nothing matches or the loop throws.
     */
    protected final ContentCategoryObject findCategory(String categoryId) {
        ContentCategoryObject category = null;
        try {
            for (ContentCategoryObject categoryObject : categories) {
                if (categoryObject != null) {
                    if (TextUtils.equals(categoryId, categoryObject.categoryId)) {
                        category = categoryObject;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger3.logError(e.toString());
        }
        return category;
    }


    /** Drops every category; the next setCategories fills the pages again. */
    public final void clearCategories() {
        setCategories(null);
    }
}
