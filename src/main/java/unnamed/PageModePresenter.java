/*
 * Drives the member grid of a paged conference view. When the page contents or the visible index
 * range change, it compares the wanted nodes with the fragment's visible nodes. It creates and
 * binds item views for new nodes, and pauses and removes the views of dropped ones. It then syncs
 * the shared display layout and refreshes the grid. The session is taken from the engine's current
 * session at construction. Layout syncing also needs the active flag, which nothing in this class
 * sets.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.moziapp.display.DisplayLayoutProvider;
import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.moziapp.fragment.LargeConfPage;
import com.alibaba.android.moziapp.fragment.PageManager;
import com.alibaba.android.moziapp.fragment.VideoConfPageFragment;
import com.alibaba.android.moziapp.ui.INodeItemView;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.framework.provider.Provider;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;

public class PageModePresenter implements LargeConfPage.LargePageListener, PageManager.Page.PageListener<MemberNode> {
    /**
     * Must be true, together with displayLayoutSyncEnabled, for syncLayout to publish a layout.
     */
    public boolean active = false;
    public IConfSession session;
    public VideoConfPageFragment fragment;
    public PageManager.Page<MemberNode> page;
    public final boolean supported;
    public final boolean displayLayoutSyncEnabled;
    private DisplayLayoutProvider displayLayoutProvider;

    public PageModePresenter(VideoConfPageFragment videoConfPageFragment, PageManager.Page<MemberNode> page) {
        this.fragment = videoConfPageFragment;
        this.session = ConfEngine.Holder.getInstance().getCurrentSession();
        this.page = page;

        this.supported = ConfFeatures.isSupported(this.session);
        this.displayLayoutSyncEnabled = BeautifyUtils.isDisplayLayoutEnabled();
    }

    public final void addNode(MemberNode node) {
        if (node == null || this.session == null) {
            return;
        }

        VideoConfPageFragment videoConfPageFragment = this.fragment;
        // The subscribe provider depends on the page size and is null when no page is set.
        Provider<ConfStream, SubscribeOption> createProvider = createProvider(this.page);

        IConfSession session = this.session;
        INodeItemView iNodeItemView = null;
        // A MoziMemberItemView is configured and added in three cases: there is no factory, the
        // factory returns null, or it returns a MoziMemberItemView. Any other view type the
        // factory returns is neither configured nor added to the grid here.
        if (session != null && node != null && (videoConfPageFragment.itemViewFactory == null || (iNodeItemView = videoConfPageFragment.itemViewFactory.createNodeItemView(videoConfPageFragment.gridLayout, node)) == null || (iNodeItemView instanceof MoziMemberItemView))) {
            MoziMemberItemView moziMemberItemView;
            if (iNodeItemView instanceof MoziMemberItemView) {
                moziMemberItemView = (MoziMemberItemView) iNodeItemView;
            } else {
                moziMemberItemView = new MoziMemberItemView(videoConfPageFragment.activity);
            }
            iNodeItemView = moziMemberItemView;
            moziMemberItemView.setUseFrameRender(videoConfPageFragment.frameBundleEnabled);
            moziMemberItemView.setScrollStateObserver(videoConfPageFragment.nodeProvider);
            moziMemberItemView.bindSession(session);
            videoConfPageFragment.session = session;
            moziMemberItemView.setSpeakViewEnabled(true);
            if (moziMemberItemView.getRender() != null) {
                IConfRender render = moziMemberItemView.getRender();
                IConfRender.ScaleType scaleType = IConfRender.ScaleType.SCALE_ASPECT_FIT;
                render.setScaleType(scaleType, scaleType, IConfRender.ScaleType.SCALE_ASPECT_FILL, IConfRender.ScaleType.SCALE_ASPECT_FIT);
            }
            moziMemberItemView.bindNode(node, createProvider);

            videoConfPageFragment.gridLayout.addView(moziMemberItemView);

            // New views immediately take the fragment's current resume state, so they match the
            // views already in the grid.
            if (videoConfPageFragment.isResumed) {
                moziMemberItemView.resume();
            } else {
                moziMemberItemView.pause();
            }
        }
        iNodeItemView.getRender();
    }

    /**
     * Scans grid children for the view bound to this exact node instance and pauses it if it is a
     * MoziMemberItemView. Only the first match is removed, and a node with no view is ignored.
     */
    private void removeNode(MemberNode node) {
        VideoConfPageFragment videoConfPageFragment = this.fragment;
        int childCount = videoConfPageFragment.gridLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = videoConfPageFragment.gridLayout.getChildAt(i);
            if ((childAt instanceof INodeItemView) && ((INodeItemView) childAt).getNode() == node) {
                if (childAt instanceof MoziMemberItemView) {
                    ((MoziMemberItemView) childAt).pause();
                }
                videoConfPageFragment.gridLayout.removeView(childAt);
                return;
            }
        }
    }

    @Override
    public void onPageChange(List<MemberNode> list) {
        // The visible nodes are diffed against a LinkedList copy of the new page. Nodes reported
        // as added get views and nodes reported as removed lose theirs, and the layout is synced
        // after both.
        AlgorithmUtils.diff(this.fragment.getVisibleNodes(), new LinkedList(list), new AlgorithmUtils.DiffCallback<MemberNode>() {
            @Override
            public final void onAdd(List<MemberNode> list) {
                for (MemberNode node : list) {
                    PageModePresenter.this.addNode(node);
                }
            }

            @Override
            public final void onRemove(List<MemberNode> list) {
                for (MemberNode node : list) {
                    PageModePresenter.this.removeNode(node);
                }
            }
        });
        syncLayout();
    }

    @Override
    public void onPageRangeChange(ChangeRange.PageRange pageRange) {
        MemberNodeManager manager = MemberNodeManager.getInstance(this.session);
        // Without a node manager the range cannot be resolved, so nothing changes and the grid is
        // not refreshed.
        if (manager == null) {
            ConfLogger.info("PageModePresenter", "onPageRangeChange: data center is null");
            DDLog.d("PageModePresenter", "onPageRangeChange: data center is null");
            return;
        }
        List<MemberNode> visibleNodes = this.fragment.getVisibleNodes();
        List addedNodes = new LinkedList();
        // Walks the inclusive index range. Each node found in it is struck off the visible list,
        // and nodes that were not visible are collected for adding; whatever stays on the list
        // lies outside the range and is removed. Example: visible A, B, C and range nodes B, C, D
        // add D and remove A. Additions run before removals.
        for (int i = pageRange.start; i <= pageRange.end; i++) {
            MemberNode hostNode = manager.getMemberNode(i);
            if (hostNode != null && !visibleNodes.remove(hostNode)) {
                addedNodes.add(hostNode);
            }
        }
        for (MemberNode node : (List<MemberNode>) addedNodes) {
            addNode(node);
        }
        for (MemberNode node : visibleNodes) {
            removeNode(node);
        }
        syncLayout();
    }

    private void syncLayout() {
        // The grid refresh always runs. The layout push needs the config flag, active, and an
        // enabled layout manager for the session.
        if (this.displayLayoutSyncEnabled && this.active) {
            DisplayLayoutManager manager = DisplayLayoutManager.getInstance(this.session);
            if (manager != null && manager.enabled) {
                DisplayLayoutProvider provider = getDisplayLayoutProvider();
                manager.setLayout(provider.getLayout(), provider.getMembers());
            }
        }
        this.fragment.refreshGrid();
    }

    public Provider<ConfStream, SubscribeOption> createProvider(PageManager.Page<MemberNode> page) {
        if (page == null) {
            return null;
        }
        // Subscriptions are sized by page size and fixed at middle resolution.
        SubscribeProvider subscribeProvider = new SubscribeProvider(MoziConstants.SCENE_PAGE, MoziConstants.forPageSize(page.size));
        subscribeProvider.resolutionLevel = SubscribeOption.ResolutionLevel.Middle;
        return subscribeProvider;
    }

    public final DisplayLayoutProvider getDisplayLayoutProvider() {
        // Created once, on first use, and reused. Its answers are computed from the visible nodes
        // on each call. More than four visible nodes select NINE_GRID, otherwise FOUR_GRID: five
        // nodes give nine-grid and four give four-grid.
        if (this.displayLayoutProvider == null) {
            this.displayLayoutProvider = new DisplayLayoutProvider() {
                @Override
                public final List<LayoutItem> getMembers() {
                    return DisplayNodeUtils.toMemberList(PageModePresenter.this.session, PageModePresenter.this.fragment.getVisibleNodes());
                }

                @Override
                public final DisplayLayoutManager.Layout getLayout() {
                    if (PageModePresenter.this.fragment.getVisibleNodes().size() > 4) {
                        return DisplayLayoutManager.Layout.NINE_GRID;
                    }
                    return DisplayLayoutManager.Layout.FOUR_GRID;
                }
            };
        }
        return this.displayLayoutProvider;
    }
}
