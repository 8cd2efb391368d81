/*
 * Shows one page of conference member nodes as a grid inside a region layout that uses this
 * fragment as its layout strategy. onInit builds a presenter for the page, adds a view for each
 * existing node and subscribes the presenter to item changes and, for supported large pages, to
 * range changes; onViewDetached undoes both subscriptions. resume starts local preview on the self
 * member's render, marks the presenter active and syncs the display layout; pause marks it
 * inactive, and both forward to each member item view. Taps, double taps and long presses are
 * resolved to the node under the finger and passed to the grid callback.
 */
package com.alibaba.android.moziapp.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.moziapp.display.DisplayLayoutProvider;
import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.moziapp.recycle.ITelViewRecycle;
import com.alibaba.android.moziapp.ui.INodeItemView;
import com.alibaba.android.moziapp.ui.INodeItemViewFactory;
import com.alibaba.android.moziapp.ui.MoziFrameBundleRenderView;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.moziapp.ui.MoziRegionLayout;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;

import unnamed.BaseLayoutStrategy;
import unnamed.CastUtils;
import unnamed.GridLayoutStrategy;
import unnamed.LifecycleFragment;
import unnamed.MemberNode;
import unnamed.PageModePresenter;
import unnamed.R;
import unnamed.ViewAttachListener;
import unnamed.ViewRecyclePool;

/**
 * 视频通话 - (分页)宫格模式
 */
public class VideoConfPageFragment extends LifecycleFragment implements RegionLayoutStrategy {

    /**
     * 宫格回调
     */
    public interface GridCallback {
        void onMemberClick(MemberNode memberNode);

        void onMemberLongPress(MemberNode memberNode);

        void onMemberDoubleClick(MemberNode memberNode);
    }

    /**
     * Set by the constructor; onInit passes it to createPageHelper, and later code reads it
     * through the presenter.
     */
    public PageManager.Page<MemberNode> page; // 页面数据，由外部传入

    public MoziRegionLayout gridLayout; // 宫格布局

    public PageModePresenter pageHelper; // 页面工具

    public GridCallback gridCallback; // 宫格回调

    /**
     * Read here only by onDestroyed, which skips recycling when it is null.
     */
    public IConfSession session; // 会话（可能为空）

    /**
     * NodeItemViewFactory
     */
    public INodeItemViewFactory itemViewFactory;

    public ViewAttachListener<?> nodeProvider;

    /**
     * bundle模式，默认关闭
     */
    public boolean frameBundleEnabled;

    private GestureDetector gestureDetector;

    /**
     * A 2 by 2 grid used by layout() for every node child; subclasses can replace it by overriding
     * getFallbackLayout.
     */
    private BaseLayoutStrategy fallbackLayout = new GridLayoutStrategy(2, 2);

    public VideoConfPageFragment(PageManager.Page<MemberNode> page) {
        this.page = page;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        IConfSession session = ConfEngine.Holder.getInstance().getCurrentSession();
        // Bundle rendering needs the subclass switch, a current session with an MCS client, and a
        // client that is not multi-process; otherwise the plain grid layout is inflated.
        this.frameBundleEnabled = isFrameBundleEnabled()
                && session != null
                && session.getMcsClient() != null
                && !session.getMcsClient().getClient().isMultiProcess();
        DDLog.d("VideoConfPageFragment", getTitle() + ", useFrameBundleRender: " + frameBundleEnabled);
        View view = inflater.inflate(this.frameBundleEnabled
                ? R.layout.video_conf_grid_mode_bundle
                : R.layout.video_conf_grid_mode, container, false);
        if (this.frameBundleEnabled) {
            MoziFrameBundleRenderView renderView = view.findViewById(R.id.frame_bundle_render);
            // The current session and its client were checked non-null when frameBundleEnabled was
            // computed.
            renderView.init(ConfEngine.Holder.getInstance().getCurrentSession().getMcsClient(), getRenderPolicy(), null, true);
            renderView.setLifecycleOwner(this);
            onFrameBundleViewCreated(renderView);
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.gridLayout = view.findViewById(R.id.conf_grid_layout);
        // With this fragment registered, the region layout calls layout() for each child to get
        // its rect.
        this.gridLayout.setLayoutStrategy(this);
        this.gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gridLayout != null) {
                    // Maps the tap point to the child under it; a child that is not an
                    // INodeItemView, or a missing callback, makes the tap do nothing.
                    INodeItemView tv = CastUtils.castTo(gridLayout.findChildAt(e.getX(),
                            e.getY()), INodeItemView.class);
                    if (tv != null && gridCallback != null) {
                        gridCallback.onMemberClick(tv.getNode());
                    }
                }
                // Returns true even when nothing was hit, so the tap counts as handled.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gridLayout != null) {
                    INodeItemView tv = CastUtils.castTo(gridLayout.findChildAt(
                            e.getX(),
                            e.getY()), INodeItemView.class);
                    if (tv != null && gridCallback != null) {
                        gridCallback.onMemberDoubleClick(tv.getNode());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gridLayout != null) {
                    INodeItemView tv = CastUtils.castTo(gridLayout.findChildAt(e.getX(),
                            e.getY()), INodeItemView.class);
                    if (tv != null && gridCallback != null) {
                        gridCallback.onMemberLongPress(tv.getNode());
                    }
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch so the detector receives the whole gesture
                // sequence, including the up events it needs to recognize taps.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public final void onInit(Bundle bundle) {
        super.onInit(bundle);
        // createPageHelper is an overridable hook, so a subclass can supply its own presenter.
        this.pageHelper = createPageHelper(this, this.page);
        final PageModePresenter pageHelper = this.pageHelper;
        // 根据页内的数据，添加视图
        if (pageHelper.page.getItems() != null) {
            // Seeds the grid with nodes already on the page before subscribing, skipping null
            // entries; a page with null items adds nothing.
            for (MemberNode node : pageHelper.page.getItems()) {
                if (node != null) {
                    pageHelper.addNode(node);
                }
            }
        }
        // 监听页面数据及范围变化
        pageHelper.page.addListener(pageHelper);
        // Range listening needs both the presenter's supported flag and a large page built with
        // range listeners; the contains check keeps the same presenter from being registered
        // twice.
        if (pageHelper.supported && pageHelper.page instanceof LargeConfPage) {
            LargeConfPage largePage = (LargeConfPage) pageHelper.page;
            if (largePage.rangeListeners != null && !largePage.rangeListeners.contains(pageHelper)) {
                largePage.rangeListeners.add(pageHelper);
            }
        }
    }

    @Override
    public final void resume() {
        final PageModePresenter pageHelper = this.pageHelper;
        if (pageHelper != null) {
            // 查找自己的渲染视图并开始预览
            final VideoConfPageFragment fragment = pageHelper.fragment;
            // Starts preview on the render of the first child whose member is self; the loop stops
            // at that match.
            final int childCount = fragment.gridLayout.getChildCount();
            IConfRender selfRender = null;
            for (int i = 0; i < childCount; i++) {
                final MoziMemberItemView v = CastUtils.castTo(fragment.gridLayout.getChildAt(i), MoziMemberItemView.class);
                if (v != null && v.getMember().isSelf()) {
                    selfRender = v.getRender();
                    break;
                }
            }
            if (selfRender != null && pageHelper.session != null) {
                pageHelper.session.startPreview(selfRender, null);
            }
            // Set after preview starts and before the display layout sync.
            pageHelper.active = true;
            // 刷新画布
            if (pageHelper.displayLayoutSyncEnabled) {
                final DisplayLayoutManager manager = DisplayLayoutManager.getInstance(pageHelper.session);
                if (manager != null) {
                    // An enabled manager first gets the current layout and members; the member
                    // provider is set either way.
                    if (manager.enabled) {
                        final DisplayLayoutProvider provider = pageHelper.getDisplayLayoutProvider();
                        manager.setLayout(provider.getLayout(), provider.getMembers());
                    }
                    manager.setMemberProvider(pageHelper.getDisplayLayoutProvider());
                }
            }
        }
        // The superclass resumes after the presenter is activated and before the item views
        // resume.
        super.resume();
        // 刷新 item
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            final MoziMemberItemView v = CastUtils.castTo(gridLayout.getChildAt(i), MoziMemberItemView.class);
            if (v != null) {
                v.resume();
            }
        }
    }

    @Override
    public final void pause() {
        // Pause runs in the reverse order of resume: the superclass first, then the presenter is
        // deactivated and each item view is paused.
        super.pause();
        if (this.pageHelper != null) {
            this.pageHelper.active = false;
        }
        // 停止 item
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            final MoziMemberItemView v = CastUtils.castTo(gridLayout.getChildAt(i), MoziMemberItemView.class);
            if (v != null) {
                v.pause();
            }
        }
    }

    @Override
    public final void onViewDetached() {
        super.onViewDetached();
        final PageModePresenter pageHelper = this.pageHelper;
        if (pageHelper != null) {
            // 取消监听页面数据及范围变化
            pageHelper.page.removeListener(pageHelper);
            if (pageHelper.supported && pageHelper.page instanceof LargeConfPage) {
                LargeConfPage largePage = (LargeConfPage) pageHelper.page;
                if (largePage.rangeListeners != null && largePage.rangeListeners.contains(pageHelper)) {
                    largePage.rangeListeners.remove(pageHelper);
                }
            }
        }
    }

    @Override
    public final void onDestroyed() {
        super.onDestroyed();
        // 回收视图资源
        if (this.session != null && this.session.getSessionConfig().getProperty(SessionConfig.GrayKey.TEL_ITEMVIEW_RECYCLE_ENABLE)) {
            if (this.gridLayout != null) {
                for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
                    final MoziMemberItemView v = CastUtils.castTo(this.gridLayout.getChildAt(i), MoziMemberItemView.class);
                    if (v != null) {
                        final ITelViewRecycle recycle = ViewRecyclePool.forSession(this.session);
                        if (recycle != null) {
                            recycle.recycleView(v);
                        }
                    }
                }
            }
        }
    }

    /**
     * Implement RegionLayoutStrategy#layout
     */
    @Override
    public void layout(int index, int count, int width, int height, Rect rect) {
        // An index past the child count leaves rect untouched.
        if (index >= gridLayout.getChildCount()) {
            return;
        }
        // In bundle mode the bundle render view fills the whole area.
        if (frameBundleEnabled) {
            final View child = gridLayout.getChildAt(index);
            if (child instanceof MoziFrameBundleRenderView) {
                rect.set(0, 0, width, height);
                return;
            }
        }
        final INodeItemView nodeView = CastUtils.castTo(
                gridLayout.getChildAt(index),
                INodeItemView.class
        );
        // A child without a node keeps whatever rect was passed in.
        MemberNode memberNode = nodeView != null ? nodeView.getNode() : null;
        if (memberNode == null) {
            return;
        }
        BaseLayoutStrategy layout = getFallbackLayout();
        if (layout != null) {
            // The cell comes from the node's index in the page items, not from the child index,
            // and the count leaves out the bundle view in bundle mode: with 5 children in bundle
            // mode, the node at item index 2 gets cell 2 of 4.
            layout.layout(
                    pageHelper.page.getItems().indexOf(
                            memberNode
                    ),
                    count - (frameBundleEnabled ? 1 : 0),
                    width,
                    height,
                    rect
            );
        }
    }

    /**
     * Get nodes of the item views in grid layout.
     */
    public final List<MemberNode> getVisibleNodes() {
        // Collects nodes in child order, skipping children that are not node views and those
        // without a node.
        List<MemberNode> ret = new LinkedList<>();
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            final INodeItemView nodeView = CastUtils.castTo(gridLayout.getChildAt(i), INodeItemView.class);
            if (nodeView == null || nodeView.getNode() == null) {
                continue;
            }
            ret.add(nodeView.getNode());
        }
        return ret;
    }

    /**
     * Refresh grid view.
     */
    public final void refreshGrid() {
        if (this.gridLayout != null) {
            // Requesting layout makes the region layout call layout() again for each child.
            this.gridLayout.requestLayout();
        }
    }

    @Override
    public String getTitle() {
        return "VideoConfPageFragment";
    }

    protected BaseLayoutStrategy getFallbackLayout() {
        return fallbackLayout;
    }

    protected PageModePresenter createPageHelper(VideoConfPageFragment fragment, PageManager.Page<MemberNode> page) {
        return new PageModePresenter(fragment, page);
    }

    /**
     * Render policy passed to the bundle render view; subclasses may override it.
     */
    protected McsRender.RenderPolicy getRenderPolicy() {
        return McsRender.RenderPolicy.SurfaceView;
    }

    /**
     * Bundle mode stays off unless a subclass returns true.
     */
    protected boolean isFrameBundleEnabled() {
        return false;
    }

    /**
     * Called after the bundle render view is initialized and bound to this lifecycle; empty by
     * default.
     */
    protected void onFrameBundleViewCreated(MoziFrameBundleRenderView frameBundleRenderView) {

    }
}
