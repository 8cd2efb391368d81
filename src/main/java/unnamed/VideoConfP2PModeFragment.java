/*
 * Hosts a one-to-one video layout of two member item views: one is placed in the large window
 * host, the other in the small window host, and a tap on the small one swaps them. createView
 * chooses between the frame-bundle layout and the plain layout, onViewCreated builds both item
 * views, and onInit creates the OneToOneSync presenter, binds the local member to the secondary
 * view and chooses which view starts large. resume and pause drive rendering. Orientation and
 * remote vertical screen sharing decide the small window's visibility. When display layout is
 * enabled, the current and other views are reported to DisplayLayoutManager in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.moziapp.display.DisplayLayoutProvider;
import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.moziapp.extra.FocusManager;
import com.alibaba.android.moziapp.extra.OneToOneManager;
import com.alibaba.android.moziapp.ui.MoziFrameBundleRenderView;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.Orientation;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一对一视频模式，由内部的两个成员视图组成，当前一个全屏，另一个小窗
 */
public class VideoConfP2PModeFragment extends LifecycleFragment {

    /**
     * Created in onInit. resume and setCurrentItem dereference it directly, so onInit must run
     * before them.
     */
    public OneToOneSync presenter;
    public ViewGroup smallWindowHost;
    /**
     * secondaryItemView is bound to the local member in onInit. setCurrentItem moves both views
     * between the two hosts.
     */
    public MoziMemberItemView secondaryItemView;
    public MoziMemberItemView primaryItemView;

    /**
     * The view in the large host and its counterpart. Only setCurrentItem sets them, so both are
     * null before its first call.
     */
    protected MoziMemberItemView currentItemView;
    protected MoziMemberItemView otherItemView;

    private ViewGroup largeWindowHost;
    private boolean useFrameBundle;
    /**
     * True in landscape, where the small window is hidden. onConfigChanged updates it, and resume
     * does too under a session config flag.
     */
    private boolean landscape = false;
    /**
     * Created on the first resume with display layout enabled and reused afterwards. It keeps the
     * session captured at that time.
     */
    private DisplayLayoutProvider layoutProvider;

    /**
     * Read once when the fragment is constructed.
     */
    public final boolean useDisplayLayout = BeautifyUtils.isDisplayLayoutEnabled();

    @Override
    protected final String getTitle() {
        return "VideoConfP2PModeFragment";
    }

    /**
     * Frame-bundle rendering requires subclass support and a current session whose MCS client is
     * not multi-process. The result picks the layout resource, and onViewCreated passes it on to
     * both item views.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {

        // 仅在单进程模式下使用 FrameBundle 渲染
        IConfSession session = ConfEngine.Holder.getInstance().getCurrentSession();
        this.useFrameBundle = isFrameBundleSupported() && session != null
                && session.getMcsClient() != null && !session.getMcsClient().getClient().isMultiProcess();

        DDLog.d("VideoConfP2PModeFragment", "VideoConfP2PModeFragment, useFrameBundleRender: " + this.useFrameBundle);

        View fragmentView = inflater.inflate(this.useFrameBundle ? R.layout.video_conf_p2p_mode_bundle : R.layout.video_conf_p2p_mode, container, false);

        if (this.useFrameBundle) {
            MoziFrameBundleRenderView frameBundleRenderView = fragmentView.findViewById(R.id.frame_bundle_render);

            // The stream currently rendered by otherItemView, the small-window member, gets layer
            // 1 and every other stream gets layer 0. otherItemView is read at call time, so the
            // layers follow each swap. Before setCurrentItem runs it is null, so every stream gets
            // layer 0.
            frameBundleRenderView.init(ConfEngine.Holder.getInstance().getCurrentSession().getMcsClient(),
                    McsRender.RenderPolicy.TextureView,
                    new RenderIdFilter() {
                        @Override
                        public int getLayer(String streamId) {
                            String secondaryRenderStreamId = otherItemView == null ? null : otherItemView.getRender().getStreamId();
                            if (streamId.equals(secondaryRenderStreamId)) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }, false);
            frameBundleRenderView.setLifecycleOwner(this);
        }
        return fragmentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both layout resources must contain these two hosts, because the show methods use them
        // directly.
        largeWindowHost = view.findViewById(R.id.large_window_host);
        smallWindowHost = view.findViewById(R.id.small_window_host);

        this.primaryItemView = new MoziMemberItemView(view.getContext());
        this.primaryItemView.setUseFrameRender(this.useFrameBundle);

        this.secondaryItemView = new MoziMemberItemView(view.getContext());
        this.secondaryItemView.setUseFrameRender(this.useFrameBundle);
    }

    /**
     * The presenter is built first so the binding below can use its session and fragment. The
     * start view is chosen after refresh, from the peer member and the local member's camera
     * state.
     */
    @Override
    public final void onInit(Bundle state) {
        super.onInit(state);
        this.presenter = new OneToOneSync(this, isOneToOneMode());

        OneToOneSync presenter = this.presenter;
        if (presenter.session != null) {
            // 小窗默认展示自己的画面
            VideoConfP2PModeFragment panel = presenter.fragment;
            IConfSession session = presenter.session;
            ConfMember self = presenter.session.getSelf();
            panel.secondaryItemView.bindSession(session);
            panel.secondaryItemView.bindMember(self, null);
            // The small view is hidden when the session has no self member.
            panel.secondaryItemView.setVisibility(self == null ? View.GONE : View.VISIBLE);
            if (session != null && session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_P2P_MODE_SCREENCAST_SCALE)) {
                panel.secondaryItemView.getRender().setScaleController(new ScreenCastScaleController());
            }
            // Outside audio mode, the presenter listens to member changes on the session. In audio
            // mode it becomes the OneToOneManager's remote update listener instead. onViewDetached
            // undoes whichever one was chosen.
            if (!presenter.audioMode) {
                presenter.session.addMemberListener(presenter);
            } else {
                OneToOneManager manager = OneToOneManager.getInstance(presenter.session);
                if (manager != null) {
                    manager.remoteUpdateListener = presenter;
                }
            }
        }
        presenter.refresh();

        MoziMemberItemView startView;

        ConfMember self = this.presenter.session == null ? null : this.presenter.session.getSelf();
        ConfMember member = this.presenter.peerMember;

        // Mode 0 puts the peer view large when a peer exists, and the self view large otherwise.
        // Mode 1 puts the secondary (self) view large only when a peer exists, the peer's camera
        // is off and self's camera is on; any other mix puts primary large. Other modes return
        // without calling setCurrentItem, which leaves both hosts empty.
        switch (getLayoutMode()) {
            case 0:
                startView = member == null ? this.secondaryItemView : primaryItemView;
                break;
            case 1:
                if (member == null || member.isCameraOpen() || self == null || !self.isCameraOpen()) {
                    startView = primaryItemView;
                } else {
                    startView = secondaryItemView;
                }
                break;
            default:
                return;
        }

        setCurrentItem(startView);
    }

    /**
     * Preview always starts on the secondary view's render, which onInit bound to the local
     * member.
     */
    @Override
    public final void resume() {
        super.resume();
        OneToOneSync presenter = this.presenter;
        presenter.refresh();
        if (presenter.session != null) {
            presenter.session.startPreview(this.presenter.fragment.secondaryItemView.getRender(), null);
        }

        // With the visibility-change flag on, rendering resumes only for children of visible
        // hosts, so a hidden small window stays paused. With the flag off, both item views resume
        // whatever their host's state.
        if (ConfEngine.Holder.getInstance().getCurrentSession() != null
                && ConfEngine.Holder.getInstance().getCurrentSession().getSessionConfig().getProperty(SessionConfig.GrayKey.IS_UPDATE_RENDER_WHEN_P2P_WINDOW_VISIBILITY_CHANGE)) {

            if (ConfEngine.Holder.getInstance().getCurrentSession().getSessionConfig().getProperty(SessionConfig.GrayKey.IS_FIX_P2P_LANDSCAPE)) {
                Activity activity = this.activity;
                if (activity != null) {
                    WindowManager manager = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
                    if (manager != null) {
                        boolean isLandscape = false;
                        int currentRotation = manager.getDefaultDisplay().getRotation();
                        // A rotation of 90 or 270 degrees counts as landscape. The small window is
                        // recomputed only when this differs from the stored value.
                        if (Surface.ROTATION_90 == currentRotation || Surface.ROTATION_270 == currentRotation) {
                            isLandscape = true;
                        }
                        if (isLandscape != this.landscape) {
                            this.landscape = isLandscape;
                            this.updateSmallWindow();
                        }
                    }
                }
            }
            if (this.largeWindowHost != null
                    && this.largeWindowHost.getVisibility() == View.VISIBLE
                    && this.largeWindowHost.getChildAt(0) instanceof MoziMemberItemView) {
                MoziMemberItemView child = (MoziMemberItemView) largeWindowHost.getChildAt(0);
                child.resumeRender();
            }
            if (this.smallWindowHost != null
                    && this.smallWindowHost.getVisibility() == View.VISIBLE
                    && this.smallWindowHost.getChildAt(0) instanceof MoziMemberItemView) {
                MoziMemberItemView child = (MoziMemberItemView) smallWindowHost.getChildAt(0);
                child.resumeRender();
            }
        } else {
            this.secondaryItemView.resumeRender();
            this.primaryItemView.resumeRender();
        }

        if (this.useDisplayLayout) {
            final IConfSession session = this.presenter.session;
            if (this.layoutProvider == null) {
                // The provider lists the current view's member first, then the other view's; each
                // is mapped by DisplayNodeUtils.toMember, and null results are skipped.
                this.layoutProvider = new DisplayLayoutProvider() {
                    @Override
                    public List<LayoutItem> getMembers() {
                        List<LayoutItem> list = new ArrayList<>();
                        if (VideoConfP2PModeFragment.this.currentItemView != null) {
                            LayoutItem m = DisplayNodeUtils.toMember(session, VideoConfP2PModeFragment.this.currentItemView.getNode());
                            if (m != null) {
                                list.add(m);
                            }
                        }
                        if (VideoConfP2PModeFragment.this.otherItemView != null) {
                            LayoutItem m = DisplayNodeUtils.toMember(session, VideoConfP2PModeFragment.this.otherItemView.getNode());
                            if (m != null) {
                                list.add(m);
                            }
                        }
                        return list;
                    }

                    @Override
                    public DisplayLayoutManager.Layout getLayout() {
                        return DisplayLayoutManager.Layout.P2P;
                    }
                };
            }

            // The layout is pushed at once only when the manager is enabled, but the provider is
            // registered either way.
            DisplayLayoutManager manager = DisplayLayoutManager.getInstance(session);
            if (manager != null) {
                if (manager.enabled) {
                    manager.setLayout(this.layoutProvider.getLayout(), this.layoutProvider.getMembers());
                }
                manager.setMemberProvider(this.layoutProvider);
            }
        }
    }

    /**
     * Both views pause whichever host holds them.
     */
    @Override
    public final void pause() {
        super.pause();
        this.secondaryItemView.pauseRender();
        this.primaryItemView.pauseRender();
    }

    /**
     * Any orientation other than landscape, including undefined, counts as not landscape, and the
     * small window is recomputed.
     */
    @Override
    public final void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        if (newConfig != null) {
            this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            this.updateSmallWindow();
        }
    }

    /**
     * Mirrors the registration in onInit, chosen by the same audioMode flag.
     */
    @Override
    public final void onViewDetached() {
        super.onViewDetached();
        if (this.presenter != null && this.presenter.session != null) {
            if (!this.presenter.audioMode) {
                this.presenter.session.removeMemberListener(this.presenter);
            } else {
                OneToOneManager manager = OneToOneManager.getInstance(this.presenter.session);
                if (manager != null) {
                    manager.remoteUpdateListener = null;
                }
            }
        }
    }

    @Override
    public final void onDestroyed() {
        super.onDestroyed();
    }

    /**
     * 初始布局模式，决定开始时哪个成员视图显示在大窗
     *
     * @return 0 或 1，其他值不设置当前成员视图
     */
    protected int getLayoutMode() {
        return 0;
    }

    /**
     * 是否支持FrameBundleRenderView
     * @return true，支持FrameBundleRenderView，否则false
     */
    protected boolean isFrameBundleSupported(){
        // Frame-bundle rendering stays off unless a subclass returns true.
        return false;
    }

    /**
     * 是否启用一对一模式
     *
     * @return 返回true启用，否则false
     */
    protected boolean isOneToOneMode() {
        // Read only once, when onInit builds the presenter.
        return false;
    }

    /**
     * Does nothing for a null view, a view without a render, or a view already in the large host.
     * Otherwise it makes the view the large host's only child with decor style 2, square corners
     * and a non-overlay render, and makes its member the focused member. Tapping the view
     * broadcasts a local toggle_fullscreen intent and then recomputes the small window.
     */
    private void showInLargeWindow(final MoziMemberItemView itemView) {
        if (itemView == null || itemView.getRender() == null) {
            return;
        }

        if (largeWindowHost.indexOfChild(itemView) >= 0) {
            return;
        }

        // The view must leave its old parent first, because addView rejects a child that already
        // has a parent.
        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        largeWindowHost.removeAllViews();
        itemView.setDecorViewStyle(2);
        itemView.updateDecorView();
        largeWindowHost.addView(itemView);
        itemView.setRoundCorner(false);
        // The large render is not a media overlay while the small one is, which keeps the small
        // window drawn above it.
        itemView.getRender().setZOrderMediaOverlay(false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent message = new Intent("toggle_fullscreen");

                LocalBroadcastManager.getInstance(activity).sendBroadcast(message);

                updateSmallWindow();
            }
        });

        // The focused member is whoever is now large; a view without a member passes null.
        if (this.presenter != null) {
            ConfMember member = itemView.getMember();
            FocusManager focusManager = FocusManager.getInstance(this.presenter.session);
            if (focusManager != null) {
                focusManager.setFocusedMember(member);
            }
        }
    }

    /**
     * Counterpart of showInLargeWindow for the small host, using decor style 0, rounded corners
     * and an overlay render.
     */
    private void showInSmallWindow(MoziMemberItemView itemView) {
        if (itemView == null || itemView.getRender() == null) {
            return;
        }
        if (smallWindowHost.indexOfChild(itemView) >= 0) {
            return;
        }

        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        smallWindowHost.removeAllViews();
        itemView.setDecorViewStyle(0);
        itemView.updateDecorView();
        smallWindowHost.addView(itemView);
        itemView.setRoundCorner(true);
        itemView.getRender().setZOrderMediaOverlay(true);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentItemView is read at tap time, so each tap on the small view swaps the two
                // views back and forth.
                MoziMemberItemView targetItemView = currentItemView == primaryItemView ? secondaryItemView : primaryItemView;
                setCurrentItem(targetItemView);
            }
        });
    }

    /**
     * Does nothing before onViewCreated has set the small host.
     */
    private void updateSmallWindow() {
        if (smallWindowHost == null) {
            return;
        }

        if (landscape) {
            smallWindowHost.setVisibility(View.GONE);
        } else if (isVerticalScreenShare()) {
            // Landscape always hides the small window, and portrait normally shows it. When the
            // large member is a remote vertical screen share, the current visibility is flipped
            // instead. Calling this twice during such a share shows the window and then hides it
            // again.
            smallWindowHost.setVisibility(isSmallWindowHidden() ? View.VISIBLE : View.GONE);
        } else {
            smallWindowHost.setVisibility(View.VISIBLE);
        }

        // Under the visibility-change flag, the small child's rendering follows the visibility set
        // above: it resumes when shown and pauses when hidden.
        if (ConfEngine.Holder.getInstance().getCurrentSession() != null
                && ConfEngine.Holder.getInstance().getCurrentSession().getSessionConfig().getProperty(SessionConfig.GrayKey.IS_UPDATE_RENDER_WHEN_P2P_WINDOW_VISIBILITY_CHANGE)) {

            View child = this.smallWindowHost.getChildAt(0);
            if (child instanceof MoziMemberItemView) {
                if (this.smallWindowHost.getVisibility() == View.VISIBLE) {
                    ((MoziMemberItemView) child).resumeRender();
                } else {
                    ((MoziMemberItemView) child).pauseRender();
                }
            }
        }
    }

    /**
     * Requires onViewCreated to have run, because smallWindowHost is read directly.
     */
    public boolean isSmallWindowHidden() {
        return this.smallWindowHost.getVisibility() == View.GONE;
    }

    /**
     * True only when the large-window member is someone other than self, is publishing a screen,
     * and reports vertical orientation.
     */
    private boolean isVerticalScreenShare() {
        return this.currentItemView != null
                && this.currentItemView.getMember() != null
                && !this.currentItemView.getMember().isSelf()
                && this.currentItemView.getMember().getPublishState() == ConfMember.PublishState.ScreenPublished
                && this.currentItemView.getMember().getOrientationState() == Orientation.Vertical;

    }

    /**
     * Any argument other than primaryItemView, including null, puts secondary in the large host.
     * currentItemView is still set to the argument, so a null argument leaves currentItemView null
     * and makes otherItemView the primary view.
     */
    public void setCurrentItem(MoziMemberItemView itemView) {
        if (itemView == this.primaryItemView) {
            this.showInSmallWindow(this.secondaryItemView);
            this.showInLargeWindow(this.primaryItemView);
        } else {
            this.showInSmallWindow(this.primaryItemView);
            this.showInLargeWindow(this.secondaryItemView);
        }

        this.currentItemView = itemView;
        this.otherItemView = this.currentItemView == this.primaryItemView ? this.secondaryItemView : this.primaryItemView;

        // When the manager is enabled, the new order is pushed with the large member first; a view
        // without a node is left out.
        if (this.useDisplayLayout) {
            DisplayLayoutManager manager = DisplayLayoutManager.getInstance(this.presenter.session);
            if (manager != null && manager.enabled) {
                List<MemberNode> nodes = new ArrayList<>();
                if (this.currentItemView != null && this.currentItemView.getNode() != null) {
                    nodes.add(this.currentItemView.getNode());
                }
                if (this.otherItemView != null && this.otherItemView.getNode() != null) {
                    nodes.add(this.otherItemView.getNode());
                }

                manager.setLayout(DisplayLayoutManager.Layout.P2P, DisplayNodeUtils.toMemberList(this.presenter.session, nodes));
            }
        }

        // Render scaling is enabled on the primary view only while it is current; the secondary
        // view's setting is not changed here.
        this.primaryItemView.setRenderScaleEnabled(this.currentItemView == this.primaryItemView);

    }
}
