/*
 * Shows a shared conference document inside a meeting screen. It uses a document fragment from a
 * container interface when that interface exists, and otherwise a web view it creates itself. The
 * collaborative-mode manager drives it: onActivityCreated and onColChanged call refreshDocState.
 * That method compares the manager's action URL with the last loaded URL and then loads, reloads
 * or re-shows the current view. A null state leaves full view through exitFull. Lifecycle
 * callbacks work in pairs: the fold listener is added in onStart and removed in onStop, and the
 * layout poller is posted in onResume and removed in onPause. A follow-tip banner, a fling guide
 * with a tooltip, and touch interception are kept in step with follow mode and the current URL,
 * and the optional presenter receives show, hide and lifecycle events.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.collaborative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.moziapp.display.DisplayLayoutProvider;
import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager;
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish.CollaborativePublishContract;
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.doc.DocContainerPadding;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.BeautifyUtils;
import unnamed.CollaborativeInfo;
import unnamed.CollaborativeModeManager;
import unnamed.CollaborativeInfo2;
import unnamed.CollaborativePublishPresenter;
import unnamed.CollaborativeTracker;
import unnamed.ConfFeatureSwitches;
import unnamed.GrayUtils2;
import unnamed.ConfLogger;
import unnamed.ConfMemberUtils;
import unnamed.DisplayNodeUtils;
import unnamed.DocSelectHelper;
import unnamed.LayoutItem;
import unnamed.LayoutModeSetting;
import unnamed.LayoutResetHelper;
import unnamed.MainHandler;
import unnamed.PopupHandle;
import unnamed.PopupHelper;
import unnamed.PreferenceUtils;
import unnamed.ResourceUtils;
import unnamed.SettingManager;
import unnamed.TeleResources;

/**
 * Registered with the collaborative manager as both its change listener and its full view, and
 * with the fold manager while started. Every view operation assumes the main thread, because all
 * deferred work is posted to main-looper handlers.
 */
public class TelCollaborativeFragment extends DingtalkBaseFragment implements FoldStatusManager.OnFoldStatusChangedListener, ICollaborativeManager.CollaborativeChangedListener, ICollaborativeManager.ICollaborativeFullView, CollaborativePublishContract.View, IBackPressConsumer {
    /**
     * Created only on the web-view path, when the fragment path is unavailable. destroyWebView
     * resets it to null, so every use checks for null first.
     */
    protected WebViewWrapper webViewWrapper;
    private RelativeLayout rootContainer;
    private CollaborativeFrameLayout contentContainer;
    private LinearLayout bannerContainer;
    private LinearLayout followTipView;
    private TextView bannerText;
    private ImageView flingGuideView;
    /**
     * Document fragment created by the container interface and placed into the content container.
     * It is null again after removeDocFragment.
     */
    private DingtalkBaseFragment docFragment;
    /**
     * Singleton fetched in onViewCreated. When it is null, docSupported is turned off and the
     * fragment path is never used.
     */
    private WebViewFragmentContainerInterface containerInterface;
    private DocContainerPadding docPadding;
    /**
     * URL last loaded or selected for loading. refreshDocState compares it with the manager's
     * action URL to decide whether anything must be reloaded, and loadUrl skips requests equal to
     * it.
     */
    private String docUrl;
    private Handler mainHandler;
    private CollaborativePublishContract.Presenter presenter;
    IConfSession confSession;
    CollaborativeModeManager collaborativeManager;
    private DisplayLayoutProvider displayLayoutProvider;
    private boolean docSupported = true;
    /**
     * Set by onOpenDocSelector while a web view is showing. The next refreshPage, or
     * refreshDocState when the fragment path is available, destroys the old web view before
     * loading again.
     */
    private boolean openDocPending = false;
    private PopupHandle flingPopup = null;
    /**
     * True while the follow tip shows a notification message instead of the default tip text. The
     * close button then also asks the manager's delegate to close that notification.
     */
    private boolean notificationBannerShown = false;
    /**
     * Read from a gray switch in onActivityCreated. It gates every FoldStatusManager lookup, so
     * fold state is ignored when it is false.
     */
    private boolean foldable = false;
    /**
     * Taken from the arguments only when display layout is enabled. It chooses between the
     * FULL_SCREEN and GALLERY layouts for the display-layout manager.
     */
    boolean fullScreen = false;
    private boolean displayLayoutEnabled = false;
    // Re-posts itself every 500 ms while the fragment is still alive.
    private final Runnable layoutPoller = new Runnable() {
        @Override
        public final void run() {
            // The chain ends here once the fragment is gone. onPause and onDestroy also remove it
            // from the handler, so it does not run while the fragment is paused.
            if (!ActivityUtils2.isFragmentAlive(TelCollaborativeFragment.this)) {
                return;
            }
            TelCollaborativeFragment.this.mainHandler.postDelayed(this, 500L);
        }
    };
    /**
     * Last offset passed to updateTopOffset. onResume applies it again, so an offset given before
     * the views existed still takes effect.
     */
    private int topOffset = 0;

    /**
     * The arguments always ask for full screen, but onCreate reads the flag only when beautify is
     * enabled; otherwise fullScreen stays false.
     */
    public static TelCollaborativeFragment newInstance() {
        TelCollaborativeFragment fragment = new TelCollaborativeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("full_screen", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return TeleResources.layout.fragment_tel_collaborative;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once at creation. All later display-layout branches in refreshDocState and
        // onActivityCreated depend on this snapshot.
        this.displayLayoutEnabled = BeautifyUtils.isBeautifyEnabled();
        if (this.displayLayoutEnabled) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.fullScreen = arguments.getBoolean("full_screen", false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rootContainer = (RelativeLayout) view.findViewById(TeleResources.id.collaborative_root_container);
        this.contentContainer = (CollaborativeFrameLayout) view.findViewById(TeleResources.id.collaborative_content_container);
        this.bannerContainer = (LinearLayout) view.findViewById(TeleResources.id.collaborative_banner_container);
        this.followTipView = null;
        this.containerInterface = WebViewFragmentContainerInterface.getInstance();
        if (this.containerInterface == null) {
            this.docSupported = false;
            AppLogger.warn("tele_conf", "TelCollaborativeFragment", "WebViewFragmentContainerInterface is empty");
        }
    }

    /**
     * Picks between the two display paths used throughout: the document fragment when the
     * container interface exists, otherwise the self-managed web view.
     */
    private boolean isDocFragmentAvailable() {
        return this.docSupported && this.containerInterface != null;
    }

    /**
     * Places the content and banner containers below a top bar. The top margin is the offset plus
     * 56 dp, or 0 while half-folded. Example: offset 30 px at density 2 gives 30 + 112 = 142 px.
     * Before the views exist, only the offset is stored.
     */
    public final void updateTopOffset(int offset) {
        this.topOffset = offset;
        if (this.contentContainer != null) {
            FoldStatusManager instance = null;
            if (this.foldable) {
                instance = FoldStatusManager.getInstance(this.confSession);
            }
            if (this.containerInterface != null) {
                // The container interface receives the raw offset without the 56 dp bar height,
                // and it receives it even when half-folded.
                this.containerInterface.setTopOffset(this.topOffset);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.contentContainer.getLayoutParams();
            if (instance != null && instance.getHalfFolding()) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = offset + ActivityUtils.dipToPx(getActivity(), 56.0f);
            }
            this.contentContainer.setLayoutParams(layoutParams);
            LinearLayout banner = this.bannerContainer;
            if (banner != null) {
                ViewGroup.MarginLayoutParams bannerLayoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                if (instance != null && instance.getHalfFolding()) {
                    bannerLayoutParams.topMargin = 0;
                } else {
                    bannerLayoutParams.topMargin = offset + ActivityUtils.dipToPx(getActivity(), 56.0f);
                }
                this.bannerContainer.setLayoutParams(bannerLayoutParams);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.confSession = ConfEngine.Companion.getInstance().getCurrentSession();
        this.foldable = GrayUtils2.isHalfFoldSupported(this.confSession);
        if (GrayUtils2.isDocumentPushFlowEnabled(this.confSession)) {
            this.presenter = new CollaborativePublishPresenter();
        }
        if (this.presenter != null) {
            this.presenter.setPage(this);
        }
        this.collaborativeManager = CollaborativeModeManager.getInstance(this.confSession);
        CollaborativeModeManager collaborativeModeManager = this.collaborativeManager;
        if (collaborativeModeManager != null) {
            collaborativeModeManager.addCollaborativeChangedListener(this);
            this.collaborativeManager.setFullView(this);
        }
        refreshDocState();
        checkSessionState();
        if (this.presenter != null) {
            this.presenter.onDocContextCreate();
        }
        if (this.displayLayoutEnabled) {
            if (this.displayLayoutProvider == null) {
                // Built once and reused. It reports the current collaborative node as a single
                // member, or an empty list when conversion gives null.
                this.displayLayoutProvider = new DisplayLayoutProvider() {
                    @Override
                    public final List<LayoutItem> getMembers() {
                        List<LayoutItem> members = new ArrayList<>();
                        LayoutItem member = DisplayNodeUtils.toMember(TelCollaborativeFragment.this.confSession, TelCollaborativeFragment.this.collaborativeManager.getCollaborativeNode());
                        if (member != null) {
                            members.add(member);
                        }
                        return members;
                    }

                    @Override
                    public final DisplayLayoutManager.Layout getLayout() {
                        // Read at each call, so a change to fullScreen affects the next layout
                        // query.
                        if (TelCollaborativeFragment.this.fullScreen) {
                            return DisplayLayoutManager.Layout.FULL_SCREEN;
                        }
                        return DisplayLayoutManager.Layout.GALLERY;
                    }
                };
            }
            DisplayLayoutManager instance = DisplayLayoutManager.getInstance(this.confSession);
            if (instance != null) {
                instance.setGalleryProvider(this.displayLayoutProvider);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.foldable) {
            FoldStatusManager instance = FoldStatusManager.getInstance(this.confSession);
            if (instance != null) {
                onFoldStatusChanged(instance.getHalfFolding());
                instance.addOnFoldStatusChangedListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CollaborativeModeManager collaborativeModeManager = this.collaborativeManager;
        if (collaborativeModeManager != null) {
            collaborativeModeManager.setFullView(this);
            if (!(this.confSession == null || MoziRunningLargeNodeManager.getInstance(this.confSession) == null)) {
                MoziRunningLargeNodeManager.getInstance(this.confSession).setLargeNode(this.collaborativeManager.getCollaborativeNode());
            }
        }
        if (this.webViewWrapper != null) {
            this.webViewWrapper.handleResume();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.layoutPoller);
            this.mainHandler.post(this.layoutPoller);
        }
        if (this.presenter != null) {
            this.presenter.onDocContextResume();
        }
        updateTopOffset(this.topOffset);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webViewWrapper != null) {
            this.webViewWrapper.handlePause();
        }
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.layoutPoller);
        }
        if (this.presenter != null) {
            this.presenter.onDocContextPause();
        }
    }

    @Override
    public void onStop() {
        // Matches the registration in onStart, using the same foldable check.
        super.onStop();
        if (this.foldable) {
            FoldStatusManager instance = FoldStatusManager.getInstance(this.confSession);
            if (instance != null) {
                instance.removeOnFoldStatusChangedListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.collaborativeManager != null) {
            this.collaborativeManager.removeCollaborativeChangedListener(this);
        }
        this.followTipView = null;
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        destroyWebView();
        removeDocFragment();
        if (this.presenter != null) {
            this.presenter.onDocContextDestroy();
            this.presenter = null;
        }
        dismissFlingGuide(false);
    }

    @Override
    public boolean onBackPressed() {
        ConfLogger.info("TelCollaborativeFragment", "onBackPressed");
        LayoutResetHelper.resetDisplayMode(ConfEngine.Companion.getInstance().getCurrentSession());
        return true;
    }

    @Override
    public void onColChanged(CollaborativeInfo2 previous, CollaborativeInfo2 current) {
        if (getView() == null) {
            return;
        }
        if (current == null) {
            exitFull();
            return;
        }
        refreshDocState();
        checkSessionState();
    }

    /**
     * Detaches the web view before releasing it. Exceptions from release or handleDestroy are
     * printed and swallowed, so the field is still cleared and the close is still tracked. The
     * presenter is told the view is hidden even when no web view existed.
     */
    public final void destroyWebView() {
        if (this.webViewWrapper != null) {
            if (this.contentContainer != null) {
                this.contentContainer.removeView(this.webViewWrapper);
            }
            try {
                this.webViewWrapper.release();
                this.webViewWrapper.handleDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webViewWrapper = null;
            CollaborativeTracker.getInstance().onCollaWebviewClose(this.docUrl);
        }
        if (this.presenter != null) {
            this.presenter.onDocWebViewHide();
        }
    }

    /**
     * Makes the visible document match the manager's action URL. An empty or missing URL hides
     * both views and returns. An unchanged URL with a live view only re-shows it. Otherwise the
     * URL is loaded through the fragment or web-view path, and the node is then pushed to the
     * display-layout manager.
     */
    private void refreshDocState() {
        if (this.collaborativeManager != null) {
            this.collaborativeManager.setFullView(this);
            CollaborativeInfo collaborativeInfo = this.collaborativeManager.getCollaborativeInfo();
            // Example: a null info or an empty actionUrl hides the web view with GONE and removes
            // any fragment, but keeps the web view instance for reuse.
            if (collaborativeInfo == null || TextUtils.isEmpty(collaborativeInfo.actionUrl)) {
                AppLogger.warn("tele_conf", "TelCollaborativeFragment", "actionUrl is empty");
                if (this.webViewWrapper != null) {
                    this.webViewWrapper.setVisibility(View.GONE);
                }
                if (this.docFragment != null) {
                    removeDocFragment();
                }
                if (this.presenter != null) {
                    this.presenter.onDocWebViewHide();
                }
                CollaborativeTracker.getInstance().onCollaWebviewClose(this.docUrl);
                return;
            }
            // The fling guide is considered only until the user has asked to hide browsing tips.
            // Browsing in progress dismisses it without saving that preference.
            if (!PreferenceUtils.getBoolean("hide_conf_share_doc_browsing_tips", false)) {
                if (this.collaborativeManager.isBrowsing()) {
                    dismissFlingGuide(false);
                } else if (this.collaborativeManager.shouldShowFlingGuide()) {
                    showFlingGuide();
                }
            }
            String actionUrl = collaborativeInfo.actionUrl;
            boolean hasNonLinkType = collaborativeInfo.hasNonLinkType();
            boolean isDocChanged = DocSelectHelper.isDocChanged(this.docUrl, actionUrl);
            // Example: docUrl "a" and actionUrl "a" with a live web view makes it visible and
            // returns early. A different URL updates docUrl and falls through to a full load. An
            // unchanged URL with neither view also falls through.
            if (isDocChanged) {
                this.docUrl = actionUrl;
            } else if (this.webViewWrapper != null) {
                this.webViewWrapper.setVisibility(View.VISIBLE);
                updateTouchIntercept(this.docUrl);
                if (this.presenter != null) {
                    this.presenter.onDocWebViewShow();
                }
                CollaborativeTracker.getInstance().onCollaWebviewOpen(this.docUrl);
                return;
            } else if (this.docFragment != null) {
                updateTouchIntercept(this.docUrl);
                if (this.presenter != null) {
                    this.presenter.onDocWebViewShow();
                }
                CollaborativeTracker.getInstance().onCollaWebviewOpen(this.docUrl);
                return;
            }
            // A pending document selection on the fragment path drops the old web view before the
            // fragment is loaded.
            if (isDocFragmentAvailable() && this.openDocPending) {
                this.openDocPending = false;
                destroyWebView();
            }
            // The tip must exist before updateBannerVisibility runs, or that method would skip the
            // tip.
            ensureFollowTip();
            if (isDocFragmentAvailable()) {
                if (this.docFragment == null) {
                    // An existing fragment is reused with a plain load, not a forced reload.
                    // Link-only content shows the follow banner.
                    loadDocFragment(actionUrl);
                } else {
                    reloadDocFragment(actionUrl, false, false);
                }
                updateBannerVisibility(!hasNonLinkType);
            } else {
                if (this.webViewWrapper == null) {
                    createWebView();
                } else {
                    // Moves the web view to index 0 of the content container, behind later
                    // children. It is first removed from any other parent, because a view can have
                    // only one parent.
                    this.contentContainer.removeView(this.webViewWrapper);
                    ViewParent parent = this.webViewWrapper.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(this.webViewWrapper);
                    }
                    this.contentContainer.addView(this.webViewWrapper, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                loadDocWebView(actionUrl, !hasNonLinkType, false);
                // Makes the reused or new web view visible after a 100 ms delay. The wrapper is
                // checked again because it may have been destroyed in the meantime.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (TelCollaborativeFragment.this.webViewWrapper != null) {
                            TelCollaborativeFragment.this.webViewWrapper.setVisibility(View.VISIBLE);
                            if (TelCollaborativeFragment.this.presenter != null) {
                                TelCollaborativeFragment.this.presenter.onDocWebViewShow();
                            }
                        }
                    }
                }, 100);
            }
            if (this.displayLayoutEnabled) {
                CollaborativeInfo2 collaborativeNode = this.collaborativeManager.getCollaborativeNode();
                if (collaborativeNode != null) {
                    DisplayLayoutManager instance = DisplayLayoutManager.getInstance(this.confSession);
                    // The node is shown only when the display-layout manager exists and is
                    // enabled, in full screen or in the gallery according to fullScreen.
                    if (instance != null && instance.enabled) {
                        LayoutItem member = DisplayNodeUtils.toMember(this.confSession, collaborativeNode);
                        if (this.fullScreen) {
                            instance.showFullScreen(member);
                        } else {
                            instance.showGalleryMember(member);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the tip once per view, 44 dp tall, into the banner container. Its close button
     * hides it with INVISIBLE and, if a notification was showing, closes that notification through
     * the manager's delegate.
     */
    private void ensureFollowTip() {
        if (this.followTipView == null) {
            this.followTipView = (LinearLayout) LayoutInflater.from(getContext()).inflate(TeleResources.layout.mozi_conf_disable_follow_tip_layout, this.bannerContainer, false);
            this.followTipView.setGravity(Gravity.CENTER_VERTICAL);
            // The tip is 44 dp tall.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44.0f, getResources().getDisplayMetrics()));
            this.bannerContainer.addView(this.followTipView, layoutParams);
            this.followTipView.findViewById(TeleResources.id.cannot_follow_banner_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TelCollaborativeFragment.this.followTipView.setVisibility(View.INVISIBLE);
                    if (TelCollaborativeFragment.this.notificationBannerShown) {
                        TelCollaborativeFragment.this.notificationBannerShown = false;
                        CollaborativeModeManager collaborativeModeManager = TelCollaborativeFragment.this.collaborativeManager;
                        if (collaborativeModeManager.delegate != null) {
                            collaborativeModeManager.delegate.closeNotificationBanner();
                        }
                    }
                }
            });
            this.bannerText = (TextView) this.followTipView.findViewById(TeleResources.id.banner_text);
        }
    }

    /**
     * Runs only with a root container and a context, and only when no guide image or popup is
     * pending. It places a 24 by 137 dp image 124 dp above the bottom, centered horizontally.
     * After 200 ms it opens a tooltip anchored to the image with a -13 dp offset.
     */
    private void showFlingGuide() {
        if (this.rootContainer != null && getContext() != null && this.flingGuideView == null) {
            if (this.flingPopup == null) {
                this.flingGuideView = new ImageView(getContext());
                this.flingGuideView.setImageResource(TeleResources.drawable.bg_conf_collaborative_share_fling_guide);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ActivityUtils.dipToPx(getContext(), 24.0f), ActivityUtils.dipToPx(getContext(), 137.0f));
                layoutParams.bottomMargin = ActivityUtils.dipToPx(getContext(), 124.0f);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                this.rootContainer.addView(this.flingGuideView, 0, layoutParams);
                this.flingGuideView.bringToFront();
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The 200 ms delay can outlast the fragment, so the popup is skipped once
                        // the context is gone.
                        if (TelCollaborativeFragment.this.getContext() == null) {
                            return;
                        }
                        PopupHelper popupHelper = PopupHelper.create(TelCollaborativeFragment.this.getContext());
                        BasePopup popup = new TeleToolTipPopup(TelCollaborativeFragment.this.getContext()).setTipText(TelCollaborativeFragment.this.getContext().getString(TeleResources.string.dt_mozi_conf_fling_view_tip)).setDirection(1);
                        popup.anchorView = TelCollaborativeFragment.this.flingGuideView;
                        TeleToolTipPopup teleToolTipPopup = (TeleToolTipPopup) popup;
                        teleToolTipPopup.anchorOffset = -ActivityUtils.dipToPx(TelCollaborativeFragment.this.getContext(), 13.0f);
                        TelCollaborativeFragment.this.flingPopup = PopupHelper.obtainHandle(popupHelper, teleToolTipPopup.setOnCloseListener(new TeleToolTipPopup.OnCloseListener() {
                            @Override
                            public final void onClose() {
                                // Closing the tooltip counts as an explicit dismissal, so the hide
                                // preference is saved.
                                TelCollaborativeFragment.this.dismissFlingGuide(true);
                            }
                        }), 100, null);
                        TelCollaborativeFragment.this.flingPopup.show();
                    }
                }, 200);
            }
        }
    }

    /**
     * Reserves 104 dp of bottom padding and inserts the wrapper at index 0, below the banners. It
     * calls handleCreate and then handleResume right after attaching. Callers load the URL
     * separately.
     */
    private void createWebView() {
        this.contentContainer.setPadding(0, 0, 0, ActivityUtils.dipToPx(getActivity(), 104.0f));
        this.webViewWrapper = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(getActivity()).getWebViewWrapper();
        this.webViewWrapper.setBackgroundColor(ResourceUtils.getColor(TeleResources.color.ui_common_cell_bg_color));
        this.contentContainer.addView(this.webViewWrapper, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (this.presenter != null) {
            this.presenter.onDocWebViewShow();
        }
        this.webViewWrapper.handleCreate();
        this.webViewWrapper.handleResume();
        CollaborativeTracker.getInstance().onCollaWebviewOpen(this.docUrl);
    }

    /**
     * Built on first use and reused afterwards; onFoldStatusChanged rebuilds it when the fold
     * state changes.
     */
    private DocContainerPadding getDocPadding() {
        if (this.docPadding == null) {
            this.docPadding = new DocContainerPadding(0, 0, 0, getBottomPadding());
        }
        return this.docPadding;
    }

    /**
     * Returns 104 dp, for example 312 px at density 3. It returns 0 only when the device is
     * foldable and the fold manager reports half-folding.
     */
    private int getBottomPadding() {
        int padding = ActivityUtils.dipToPx(getActivity(), 104.0f);
        if (!this.foldable) {
            return padding;
        }
        FoldStatusManager instance = FoldStatusManager.getInstance(this.confSession);
        if (instance == null || !instance.getHalfFolding()) {
            return padding;
        }
        return 0;
    }

    /**
     * Removes any previous fragment and clears the manager's collaborative state before creating a
     * new one. A null fragment returns before the transaction, after the fold padding has been
     * applied. commitAllowingStateLoss allows the swap after the state has been saved.
     */
    private void loadDocFragment(String url) {
        removeDocFragment();
        int bottomPadding = getBottomPadding();
        if (this.collaborativeManager != null) {
            this.collaborativeManager.clearCollaborativeState();
        }
        this.docFragment = this.containerInterface.createFragment(url, bottomPadding);
        if (this.foldable) {
            this.containerInterface.setContainerPadding(getDocPadding());
        }
        if (this.docFragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(TeleResources.id.collaborative_content_container, this.docFragment).commitAllowingStateLoss();
        if (this.presenter != null) {
            this.presenter.onDocWebViewShow();
        }
        CollaborativeTracker.getInstance().onCollaWebviewOpen(url);
        updateTouchIntercept(url);
    }

    /**
     * reload chooses reloadUrl over loadUrl on the same container interface. fromFollow only
     * affects what the tracker records. Without a fragment, nothing happens.
     */
    private void reloadDocFragment(String url, boolean fromFollow, boolean reload) {
        if (this.docFragment != null) {
            updateTouchIntercept(url);
            if (reload) {
                this.containerInterface.reloadUrl(url);
            } else {
                this.containerInterface.loadUrl(url);
            }
            CollaborativeTracker.getInstance().onCollaWebviewLoad(url, fromFollow);
        }
    }

    // True unless following is forced and the url belongs to a doc room.
    private boolean shouldInterceptTouch(String url) {
        CollaborativeModeManager collaborativeModeManager = this.collaborativeManager;
        return collaborativeModeManager == null
                || (collaborativeModeManager.delegate != null ? !collaborativeModeManager.delegate.isForceFollow() : true)
                || !DocSelectHelper.hasDocRoomId(url);
    }

    /**
     * The presenter is told the view is hidden even when there was no fragment to remove.
     */
    private void removeDocFragment() {
        if (this.docFragment != null) {
            getChildFragmentManager().beginTransaction().remove(this.docFragment).commitAllowingStateLoss();
            this.docFragment = null;
            CollaborativeTracker.getInstance().onCollaWebviewClose(this.docUrl);
        }
        if (this.presenter != null) {
            this.presenter.onDocWebViewHide();
        }
    }

    @Override
    public void refreshPage() {
        if (isAdded()) {
            if (isDocFragmentAvailable()) {
                if (this.docFragment != null) {
                    reloadDocFragment(this.docUrl, false, true);
                } else {
                    loadDocFragment(this.docUrl);
                }
                CollaborativeTracker.getInstance().onCollaWebviewRefresh(this.docUrl);
            } else if (this.openDocPending) {
                this.openDocPending = false;
                destroyWebView();
                createWebView();
                if (!(this.webViewWrapper == null || TextUtils.isEmpty(this.docUrl))) {
                    this.webViewWrapper.loadUrl(this.docUrl);
                }
                CollaborativeTracker.getInstance().onCollaWebviewRefresh(this.docUrl);
            } else if (this.webViewWrapper != null) {
                this.webViewWrapper.reload();
                CollaborativeTracker.getInstance().onCollaWebviewRefresh(this.docUrl);
            }
        }
    }

    @Override
    public void onOpenDocSelector() {
        if (!isDocFragmentAvailable() && this.webViewWrapper != null) {
            this.openDocPending = true;
        }
    }

    @Override
    public void onStartBrowsing() {
        dismissFlingGuide(true);
    }

    @Override
    public void handleNotificationBanner(String message) {
        if (isAdded() && !TextUtils.isEmpty(message) && this.followTipView != null) {
            this.followTipView.setVisibility(View.VISIBLE);
            this.followTipView.bringToFront();
            this.bannerText.setText(message);
            this.notificationBannerShown = true;
        }
    }

    /**
     * Acts only when a popup handle exists and the root has children, so an image added during the
     * 200 ms before its popup is not removed here. Removal is posted to the main handler. The hide
     * preference is written only for explicit dismissals.
     */
    private void dismissFlingGuide(boolean rememberDismiss) {
        if (this.rootContainer != null && this.rootContainer.getChildCount() > 0 && this.flingPopup != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    if (TelCollaborativeFragment.this.flingPopup != null && TelCollaborativeFragment.this.flingPopup.isShowing()) {
                        TelCollaborativeFragment.this.flingPopup.dismiss();
                    }
                    if (!(TelCollaborativeFragment.this.flingGuideView == null || TelCollaborativeFragment.this.rootContainer == null || TelCollaborativeFragment.this.flingGuideView.getParent() == null)) {
                        TelCollaborativeFragment.this.rootContainer.removeView(TelCollaborativeFragment.this.flingGuideView);
                    }
                    TelCollaborativeFragment.this.flingGuideView = null;
                    TelCollaborativeFragment.this.flingPopup = null;
                }
            });
            if (!PreferenceUtils.getBoolean("hide_conf_share_doc_browsing_tips", false) && rememberDismiss) {
                PreferenceUtils.putBoolean("hide_conf_share_doc_browsing_tips", true);
            }
        }
    }

    @Override
    public void loadUrl(final String url, final boolean showBanner, final boolean fromFollow) {
        if (isDocFragmentAvailable()) {
            if (this.docFragment != null && !TextUtils.equals(this.docUrl, url)) {
                this.docUrl = url;
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        TelCollaborativeFragment.this.reloadDocFragment(url, fromFollow, false);
                        TelCollaborativeFragment.this.updateBannerVisibility(showBanner);
                    }
                });
            }
        } else if (this.webViewWrapper != null && !TextUtils.equals(this.docUrl, url)) {
            this.docUrl = url;
            loadDocWebView(url, showBanner, fromFollow);
        }
    }

    /**
     * Banner, touch interception and loading run in one posted task. The wrapper is checked inside
     * it, since it may have been destroyed before the task runs.
     */
    private void loadDocWebView(final String url, final boolean showBanner, final boolean fromFollow) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                TelCollaborativeFragment.this.updateBannerVisibility(showBanner);
                TelCollaborativeFragment.this.updateTouchIntercept(url);
                if (TelCollaborativeFragment.this.webViewWrapper != null) {
                    TelCollaborativeFragment.this.webViewWrapper.loadUrl(url);
                    CollaborativeTracker.getInstance().onCollaWebviewLoad(url, fromFollow);
                }
            }
        });
    }

    /**
     * Following the presenter always hides the tip. Visibility 8 is GONE and 0 is VISIBLE. The
     * text resets to the default tip and the notification flag clears. The manager's current
     * notification banner is then applied, which can show the tip again with a different text.
     */
    private void updateBannerVisibility(boolean visible) {
        if (this.collaborativeManager != null && this.collaborativeManager.isFollowing()) {
            visible = false;
        }
        int visibility = 8;
        if (this.followTipView != null) {
            LinearLayout tipView = this.followTipView;
            if (visible) {
                visibility = 0;
            }
            tipView.setVisibility(visibility);
            this.bannerText.setText(TeleResources.string.dt_mozi_conf_disable_follow_tip);
            this.notificationBannerShown = false;
        }
        if (visible) {
            dismissFlingGuide(false);
        }
        handleNotificationBanner(this.collaborativeManager.getNotificationBanner());
    }

    /**
     * The container intercepts touches only when shouldInterceptTouch is false, meaning forced
     * following on a doc-room URL. In that case the fling guide is dismissed, since the user
     * cannot browse.
     */
    private void updateTouchIntercept(String url) {
        if (this.contentContainer != null) {
            boolean intercept = !shouldInterceptTouch(url);
            if (intercept) {
                dismissFlingGuide(false);
            }
            this.contentContainer.setInterceptTouchEvent(intercept);
        }
    }

    /**
     * Only logs a missing session or manager. No state changes.
     */
    private void checkSessionState() {
        if (this.confSession == null) {
            AppLogger.warn("tele_conf", "TelCollaborativeFragment", "mConfSession is null");
        } else if (this.collaborativeManager == null) {
            AppLogger.warn("tele_conf", "TelCollaborativeFragment", "mCollaborativeManager is null");
        }
    }

    @Override
    public boolean exitFull() {
        boolean manyMembers;
        if (this.collaborativeManager == null) {
            return false;
        }
        boolean isSharingSelf = this.collaborativeManager.isSharingSelf();
        if (this.contentContainer != null) {
            this.contentContainer.requestFocus();
        }
        LayoutModeSetting layoutModeSetting = (LayoutModeSetting) SettingManager.getSetting(this.confSession, TeleSettingKey.PageLayoutMode);
        if (!(layoutModeSetting == null || layoutModeSetting.load(LayoutMode.FourGrid) != LayoutMode.Speaker)) {
            boolean fewMembers = false;
            if (ConfFeatureSwitches.isMemberCountEnabled()) {
                if (ConfMemberUtils.getMemberCount(this.confSession) <= (isSharingSelf ? 1 : 2)) {
                    fewMembers = true;
                }
            } else {
                if (this.confSession != null && this.confSession.getMemberList(null).size() <= (isSharingSelf ? 1 : 2)) {
                    fewMembers = true;
                }
            }
            return this.collaborativeManager.exitDisplay(fewMembers ? 0 : 3);
        } else if (ConfFeatureSwitches.isMemberCountEnabled()) {
            if (ConfMemberUtils.getMemberCount(this.confSession) > (isSharingSelf ? 1 : 2)) {
                manyMembers = true;
            } else {
                manyMembers = false;
            }
            return this.collaborativeManager.exitDisplay(manyMembers ? 1 : 0);
        } else {
            manyMembers = this.confSession.getMemberList(null).size() > (isSharingSelf ? 1 : 2);
            return this.collaborativeManager.exitDisplay(manyMembers ? 1 : 0);
        }
    }

    @Override
    public View getWebViewContainer() {
        if (isDocFragmentAvailable()) {
            return this.containerInterface.getWebView();
        }
        return this.webViewWrapper;
    }

    /**
     * The padding is rebuilt from the flag and kept for later calls to getDocPadding.
     */
    @Override
    public void onFoldStatusChanged(boolean halfFolding) {
        this.docPadding = new DocContainerPadding(0, 0, 0, halfFolding ? 0 : ActivityUtils.dipToPx(getActivity(), 104.0f));
        // Only the fragment path uses this padding. The web-view path sets its own 104 dp padding
        // in createWebView.
        if (this.containerInterface != null) {
            this.containerInterface.setContainerPadding(getDocPadding());
        }
    }

    @Override
    public String getPageName() {
        return "Meetings_Room_DocSharing";
    }

    @Override
    public String getPageSpmCnt() {
        return "a21hs.b21217372";
    }
}
