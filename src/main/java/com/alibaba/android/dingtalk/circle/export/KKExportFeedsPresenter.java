/*
 * Drives a paged content feed for one appId. It first resolves a content category from two sources
 * at once: a JSON copy in the local DB, read on a background executor, and a network query. Both
 * go through applyCategory, which keeps the first non-null category and tells the IView.
 * fetchFeeds then pages that category's contents through CategoryCacheManager and pushes each page
 * to the view. Callbacks share the paging state: the loading flag allows one fetch at a time,
 * hasMore and nextCursor carry paging between calls, and requestGeneration lets a reset discard
 * replies that arrive late.
 */
package com.alibaba.android.dingtalk.circle.export;

import android.text.TextUtils;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryQueryFilterModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.presenter.ProfessionCirclePresenter;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CategoryCacheManager;
import unnamed.CircleApi;
import unnamed.CircleSwitches;
import unnamed.CircleTracker;
import unnamed.CollectionUtils3;
import unnamed.DualListener;
import unnamed.FastJsonUtils;
import unnamed.Logger3;
import unnamed.MainHandler3;

public final class KKExportFeedsPresenter {
    final String appId;
    final IView view;
    private ContentCategoryObject currentCategory;
    /**
     * Cursor returned by the last network page; when null or empty, the next load-more falls back
     * to "0" and is treated as a refresh.
     */
    String nextCursor = null;
    boolean hasMore = true;
    /**
     * Set by resetState so the first fetchFeeds after a reset always loads from the start and
     * tells the cache manager it is a first load.
     */
    private boolean firstLoad = true;
    /**
     * Claimed with getAndSet in fetchFeeds. It is released by a network reply, an error, the
     * no-more-pages early return, or a request that was never sent. Cache replies leave it set.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);
    /** Bumped whenever paging state is reset; replies from an earlier generation are ignored. */
    private int requestGeneration = 0;

    public KKExportFeedsPresenter(String appId, IView view) {
        this.appId = appId;
        this.view = view;
    }

    /**
     * Does nothing without an appId. Otherwise it resets paging, which also bumps the generation
     * so replies from a previous start are dropped, and then resolves the category.
     */
    public final void start2() {
        if (TextUtils.isEmpty(this.appId)) return;
        resetState();
        loadData();
    }

    private void resetState() {
        this.currentCategory = null;
        this.nextCursor = null;
        this.firstLoad = true;
        this.loading.set(false);
        this.hasMore = true;
        this.requestGeneration++;
    }

    private void loadData() {
        if (TextUtils.isEmpty(this.appId)) return;
        // The cache read and the network query run concurrently. If the network reply sets the
        // category first, applyCategory ignores the cached one.
        loadCacheAsync();
        fetchCategoryFromNetwork();
    }

    private void fetchCategoryFromNetwork() {
        ApiEventListener<ContentCategoryResultObject> callback = new ApiEventListener<ContentCategoryResultObject>() {
            @Override
            public void onProgress(ContentCategoryResultObject obj, int p) {
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
            }

            @Override
            public void onDataReceived(ContentCategoryResultObject data) {
                applyCategory(data, false);
                final ContentCategoryResultObject saveData = data;
                if (saveData != null) {
                    // The category is applied before the cache write, so the view is updated
                    // without waiting on the DB. A null reply is neither applied nor saved.
                    Aether.getExecutor().start(() -> saveCache(saveData));
                }
            }
        };
        ContentCategoryQueryFilterModel filter = null;
        // The video-slip filter is sent only for the "trade_kankan" app with the switch on;
        // otherwise the query has no filter.
        if ("trade_kankan".equals(this.appId) && CircleSwitches.isVideoSlipEnabled()) {
            filter = new ContentCategoryQueryFilterModel();
            filter.videoSlip = true;
        }
        CircleApi.getInstance().queryCategories("CONTENT_INDUSTRY", this.appId, callback, filter, null);
    }

    /**
     * Returns without a request until a category with a non-empty id is known. The first call
     * after a reset is forced to be a refresh even if the caller asked for more.
     */
    final void fetchFeeds(boolean loadMore, FetchContentSpecialTopModel specialTop) {
        if (this.currentCategory == null || TextUtils.isEmpty(this.currentCategory.categoryId)) return;

        // The first request always starts from the beginning
        boolean isFirstLoadThisTime = false;
        if (this.firstLoad) {
            this.firstLoad = false;
            isFirstLoadThisTime = true;
            loadMore = false;
        }

        // Only the caller that flips loading from false to true goes on; a concurrent or
        // overlapping call returns here.
        if (this.loading.getAndSet(true)) return;

        // Cursor choice, e.g. loadMore with hasMore true and nextCursor "20" sends "20". A null
        // nextCursor sends "0" and downgrades the call to a refresh.
        String cursor = "0";
        if (loadMore) {
            if (!this.hasMore) {
                if (this.view != null) {
                    // With no more pages the view still gets a callback (null contents, loadMore
                    // true, not cache) so it can stop paging. The flag is released because no
                    // request is made.
                    this.view.showFeeds(null, true, false);
                }
                this.loading.set(false);
                return;
            }
            cursor = this.nextCursor;
            if (TextUtils.isEmpty(cursor)) {
                cursor = "0";
                loadMore = false;
            }
        }

        if (!loadMore) {
            CircleTracker.getInstance().onCategoryRefresh(this.currentCategory.categoryId);
        }

        FetchCategoryContentsRequestModel request = ProfessionCirclePresenter.buildRequestModel(this.currentCategory, cursor, specialTop);
        // requestFeeds reports false only when the category or the built request is null, and then
        // nothing will ever release loading, so it is released here.
        boolean requested = requestFeeds(this.currentCategory, request, loadMore, isFirstLoadThisTime);
        if (!requested) {
            this.loading.set(false);
        }
    }

    private boolean requestFeeds(ContentCategoryObject category, FetchCategoryContentsRequestModel request, boolean loadMore, boolean isFirstLoadThisTime) {
        if (category == null || request == null) return false;

        final boolean finalLoadMore = loadMore;
        // Captured generation. After resetState increments the field, every callback of this
        // request returns early.
        final int generation = this.requestGeneration;
        DualListener listener = new DualListener() {
            @Override
            public final void onProgress(Object obj, int p) {
            }

            @Override
            public final void onCacheReceived(Object obj) {
                // Cached pages are shown with isCache true but never change hasMore, nextCursor or
                // loading; only the network reply that follows does.
                if (generation != requestGeneration) return;
                FetchCategoryContentsResponseObject cacheRsp = (FetchCategoryContentsResponseObject) obj;
                if (view != null && cacheRsp != null) {
                    view.showFeeds(cacheRsp.contents, finalLoadMore, true);
                }
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                // A failure releases loading so the next call can retry; the cursor and hasMore
                // stay as they were.
                if (generation != requestGeneration) return;
                loading.set(false);
                Logger3.logError(appId, " fetchCategory failed errorCode ", errorCode, ", errorMsg ", errorMsg);
            }

            @Override
            public final void onDataReceived(Object obj) {
                if (generation != requestGeneration) return;
                FetchCategoryContentsResponseObject response = (FetchCategoryContentsResponseObject) obj;
                if (view != null && response != null) {
                    view.showFeeds(response.contents, finalLoadMore, false);
                }
                if (response != null) {
                    // Paging advances only on a non-null network reply; a null reply just releases
                    // loading.
                    hasMore = response.hasMore;
                    nextCursor = response.nextCursor;
                }
                loading.set(false);
            }
        };

        CategoryCacheManager.getInstance().fetchCategoryContents(request, listener, isFirstLoadThisTime);
        return true;
    }

    public final String getCategoryId() {
        return this.currentCategory == null ? null : this.currentCategory.categoryId;
    }

    /**
     * Stores the category result as JSON under a per-appId key that readCache reads back. Empty
     * JSON is not written, and any exception is printed and swallowed.
     */
    private void saveCache(ContentCategoryResultObject result) {
        try {
            String key = "key_db_category_cache_" + this.appId;
            String json = FastJsonUtils.toJsonString(result);
            if (!TextUtils.isEmpty(json)) {
                ContactInterface.getInstance().saveDbValue(key, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCacheAsync() {
        Aether.getExecutor().start(() -> readCache());
    }

    /**
     * Runs on the executor. A parsed cache is posted through MainHandler3, so applyCategory always
     * runs from a posted or network callback, never directly here.
     */
    private void readCache() {
        String key = "key_db_category_cache_" + this.appId;
        String json = ContactInterface.getInstance().getDbValue(key);
        if (TextUtils.isEmpty(json)) return;

        ContentCategoryResultObject cache = FastJsonUtils.parseAs(json, ContentCategoryResultObject.class);
        if (cache != null) {
            MainHandler3.getInstance().post(() -> applyCachedCategory(cache));
        }
    }

    private void applyCachedCategory(ContentCategoryResultObject cache) {
        applyCategory(cache, true);
    }

    /**
     * Picks the first non-null entry, e.g. [null, A, B] gives A. Null or empty results, or lists
     * of only nulls, leave the state unchanged.
     */
    final void applyCategory(ContentCategoryResultObject result, boolean isCache) {
        ContentCategoryObject category = null;
        if (result != null && !CollectionUtils3.isEmpty(result.categories)) {
            for (int i = 0; i < result.categories.size(); i++) {
                category = result.categories.get(i);
                if (category != null) break;
            }
        }
        if (category == null) return;
        // A cached category never replaces one that is already set
        if (this.currentCategory != null && isCache) return;

        // Same id with a new name updates the category and notifies the view without touching
        // paging. A new id first resets paging (dropping in-flight replies) before the new
        // category is stored. An identical category is ignored.
        boolean changed = (this.currentCategory == null
                || !TextUtils.equals(this.currentCategory.categoryId, category.categoryId)
                || !TextUtils.equals(this.currentCategory.name, category.name));
        if (!changed) return;

        if (this.currentCategory != null && !TextUtils.equals(this.currentCategory.categoryId, category.categoryId)) {
            resetState();
        }
        this.currentCategory = category;
        if (this.view != null) {
            this.view.onCategoryFetched(category);
        }
    }

    public interface IView {
        void showFeeds(List<ContentObject> contents, boolean loadMore, boolean isCache);
        void onCategoryFetched(ContentCategoryObject category);
    }
}
