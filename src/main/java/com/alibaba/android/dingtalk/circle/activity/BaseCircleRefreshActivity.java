/*
 * Template activity for a post list with pull-to-refresh and load-more. onCreate sets the subclass
 * layout, then builds the data callback, then the presenter, then the views. A pull triggers
 * refresh() and a scroll to the end triggers loadMore(), and both forward to the presenter. The
 * presenter's results come back into handleResult or handleError. Those two fill the subclass
 * adapter, set the header or footer text, finish the refresh or load-more state, and show or hide
 * the empty view.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.widget.PullToRefreshListView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.magicmedia.image.preload.BasePreloadArrayListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.CircleUtils;
import unnamed.PostListContract;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

/**
 * 列表数据下拉上拉刷新抽象
 */
public abstract class BaseCircleRefreshActivity extends DingtalkBaseActivity {

    protected PullToRefreshListView refreshLayout;
    protected ListView listView;
    @Deprecated
    protected PostListContract.Callback dataListener;
    /**
     * The header and footer TextContent objects are handed to the refresh layout once, in
     * initViews. After that, handleResult and handleError change only their text field.
     */
    protected PullToRefreshListView.TextContent headerText;
    protected PullToRefreshListView.TextContent footerText;
    @Deprecated
    protected PostListContract.Presenter refreshListener;

    protected View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkParams runs only when shouldLoadOnCreate returns false. With the default true,
        // parameters are never checked. When the check fails, the activity finishes before any
        // layout is set.
        if (!shouldLoadOnCreate()) {
            if (!checkParams()) {
                this.finish();
                return;
            }
        }
        // The order matters. A presenter built in initPresenter may need the data callback from
        // initDataListener. initViews may start a refresh that needs the presenter.
        setContentView(getLayoutId());
        initDataListener();
        initPresenter();
        initViews();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
        headerText = new PullToRefreshListView.TextContent();
        footerText = new PullToRefreshListView.TextContent();
        refreshLayout = (PullToRefreshListView) findViewById(R.id.circle_home_refresh_layout);
        refreshLayout.setHeaderTextContent(headerText);
        refreshLayout.setFooterTextContent(footerText);
        // A pull only starts a refresh when canPullToRefresh allows it. A started refresh is
        // routed to the overridable refresh().
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canPullToRefresh(content);
            }

        });
        listView = refreshLayout.getListView();
        // Each list row that moves to the scrap heap is passed to CircleUtils.recycleView.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                CircleUtils.recycleView(view);
            }
        });

        emptyView = findViewById(R.id.empty_layout);
        // getAdapter may return null. In that case no adapter is attached, and handleResult and
        // updateEmptyView return early later.
        if (getAdapter() != null) {
            refreshLayout.setListAdapter(getAdapter());
        }

        refreshLayout.setOnTryLoadMoreListener(new PullToRefreshListView.OnTryLoadMoreListener() {
            @Override
            public void onTryLoadMore() {
                loadMore();
            }
        });
    }

    protected abstract BasePreloadArrayListAdapter<SNPostObject> getAdapter();

    /**
     * Allows a pull only when the layout exists, no horizontal drag is in progress, and the
     * content is already at the top and cannot scroll up.
     */
    protected final boolean canPullToRefresh(View content) {
        return refreshLayout != null && !refreshLayout.isHorizontalMoving && !PtrDefaultHandler.canChildScrollUp(content);
    }

    protected abstract void initPresenter();


    protected abstract void initDataListener();


    /**
     * Does nothing when no presenter has been set.
     */
    protected void loadMore() {
        if (this.refreshListener != null) {
            this.refreshListener.loadMore();
        }
    }

    /**
     * Always asks the presenter for a refresh with true. Does nothing when no presenter has been
     * set.
     */
    protected void refresh() {
        if (this.refreshListener != null) {
            this.refreshListener.refresh(true);
        }
    }

    /**
     * Takes six cases. A cached result fills only an empty adapter. A load-more page is appended.
     * A fresh page replaces the list. A null result shows no-more-data in the footer or a network
     * error in the header. Every case but the cached one then updates the empty view.
     */
    protected final void handleResult(SNPostResultObject result, boolean isCache, boolean isLoadMore) {
        final BasePreloadArrayListAdapter<SNPostObject> adapter = getAdapter();
        // Results that arrive after the activity is gone, or when there is no adapter, are
        // dropped.
        if (adapter == null || !ActivityUtils2.isActivityAlive(this)) {
            return;
        }
        if (result != null) {
            List<SNPostObject> posts = result.getPosts();
            // Every non-null result is passed through CircleUtils.preparePosts before any branch
            // uses the posts.
            CircleUtils.preparePosts(posts);

            if (isCache) {
                // Cached data never replaces data already shown. If a network page of 10 posts
                // arrived first, the count is 10 and the cache is ignored. The refresh state is
                // left untouched on this path.
                if (adapter.getCount() == 0) {
                    adapter.setData(posts);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isLoadMore) {
                    // The subclass hook runs only for load-more pages, before they are appended.
                    // Refreshed and cached pages skip it.
                    onPostsPrepared(posts);
                    adapter.addData(posts);
                    refreshLayout.loadMoreComplete(false);
                } else {
                    adapter.setData(posts);
                    headerText.text = "";
                    // refreshComplete is called only when a refresh is actually running, for
                    // example one that the user pulled.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (isLoadMore) {
                footerText.text = StringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
                refreshLayout.loadMoreComplete(true);
            } else {
                headerText.text = getString(R.string.and_alm_cmail_status_code_network);
                refreshLayout.refreshComplete(true);
            }
        }
        // The empty view is updated only for network results, so a cache result cannot show or
        // hide it.
        if (!isCache) {
            updateEmptyView();
        }
    }

    protected void onPostsPrepared(List<SNPostObject> postObjects) {
    }

    /**
     * Error code "800" shows the no-more-data text and any other code shows the network text, in
     * the footer for load-more or the header for refresh. Only the refresh path updates the empty
     * view.
     */
    protected final void handleError(boolean isLoadMore, String errCode) {
        if (isLoadMore) {
            if ("800".equals(errCode)) {
                footerText.text = StringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
            } else {
                footerText.text = getString(R.string.and_alm_cmail_status_code_network);
            }
            refreshLayout.loadMoreComplete(true);
        } else {
            if ("800".equals(errCode)) {
                headerText.text = StringUtils.concat(new String[]{ResourceUtils.getString(R.string.dt_list_footer_no_more_data), "...."});
            } else {
                headerText.text = getString(R.string.and_alm_cmail_status_code_network);
            }
            refreshLayout.refreshComplete(true);
            updateEmptyView();
        }
    }

    /**
     * Toggles only between GONE and VISIBLE. With 0 items a GONE view is shown; with items a
     * VISIBLE view is hidden. An INVISIBLE view is left as it is in both cases.
     */
    protected void updateEmptyView() {
        if (emptyView == null) {
            return;
        }

        if (getAdapter() == null) {
            return;
        }

        boolean empty = getAdapter().getCount() <= 0;
        if (empty && emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (!empty && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Default accepts the parameters. It is only consulted when shouldLoadOnCreate returns false.
     */
    protected boolean checkParams() {
        return true;
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

}
