package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * Shows the viewer's own link-mic preview window, or an avatar when the camera is off, and lays it
 * out for the current orientation. It also hands clicks on its close button to the owning
 * SmallLinkMicManager. updateLayout re-runs showPreview and then sets margins and tip visibility
 * from PlayerManager's link-mic user id and state. stopPreview hides the window and stops the self
 * preview.
 */
public final class LinkMicViewController implements View.OnClickListener {
    final Activity activity;
    private final SmallLinkMicManager linkMicManager;
    ViewGroup container;
    View closeButton;

    public LinkMicViewController(Activity activity, SmallLinkMicManager smallLinkMicManager, View view) {
        this.activity = activity;
        this.linkMicManager = smallLinkMicManager;
        // The given view must contain the layout_linkmic container with its close button, or the
        // constructor fails.
        this.container = (ViewGroup) view.findViewById(LiveResources.AppId.layout_linkmic);
        this.closeButton = this.container.findViewById(LiveResources.AppId.layout_linkmic_close);
        this.closeButton.setOnClickListener(this);
    }

    public final void showPreview() {
        if (this.container != null) {
            this.container.setVisibility(View.VISIBLE);
            RelativeLayout remoteLiveContainer = (RelativeLayout) this.container.findViewById(LiveResources.AppId.remote_live_container);
            LogHelper.logLive("[mcs] preview self");
            // The camera state is read from PlayerManager on each call, so the preview follows the
            // current state; the engine may be absent, in which case no preview starts.
            if (PlayerManager.SingletonHolder.getInstance().getData().playState.cameraOn) {
                if (this.linkMicManager.linkMicEngine != null) {
                    this.linkMicManager.linkMicEngine.previewSelf(remoteLiveContainer);
                }
            } else {
                this.linkMicManager.stopPreviewSelf(remoteLiveContainer);
            }
            resizePreview(remoteLiveContainer);
            FrameLayout layoutAvatar = (FrameLayout) this.container.findViewById(LiveResources.AppId.layout_avatar);
            resizePreview(layoutAvatar);
            ((AvatarImageView) this.container.findViewById(LiveResources.AppId.iv_avatar_link_mic)).setAvatarInfo(AccountManager2.getInstance().getNickname(), AccountManager2.getInstance().getCurrentAvatarMediaId());
            // Camera on: show the self preview; otherwise show the avatar.
            if (PlayerManager.SingletonHolder.getInstance().getData().playState.cameraOn) {
                layoutAvatar.setVisibility(View.GONE);
                remoteLiveContainer.setVisibility(View.VISIBLE);
                return;
            }
            layoutAvatar.setVisibility(View.VISIBLE);
            remoteLiveContainer.setVisibility(View.GONE);
        }
    }

    private void resizePreview(View view) {
        // The view's parent must give FrameLayout.LayoutParams, or the cast fails.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Large dimensions apply only on a tablet with tablet UI adaptation enabled; all other
        // cases use the small ones.
        if (DeviceUtils.isTablet((Context) this.activity) && LiveGrayUtils.isTabletUiAdapt()) {
            layoutParams.width = this.activity.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_big_preview_width);
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_big_preview_height);
        } else {
            layoutParams.width = this.activity.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_small_preview_width);
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(LiveResources.AppDimen.live_small_preview_height);
        }
        view.setLayoutParams(layoutParams);
    }

    public final void updateLayout(boolean largeBottomMargin) {
        boolean isLandscape = DeviceUtils.isLandscape(this.activity);
        if (this.container != null) {
            showPreview();
        }
        if (this.container != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
            // In portrait the bottom margin is 212 dp or 142 dp; in landscape the bottom margin is
            // left as it was and only the right margin changes, to 32 dp against 4 dp in portrait.
            if (!isLandscape) {
                if (largeBottomMargin) {
                    marginLayoutParams.bottomMargin = ActivityUtils2.dp2px(null, 212.0f);
                } else {
                    marginLayoutParams.bottomMargin = ActivityUtils2.dp2px(null, 142.0f);
                }
            }
            if (isLandscape) {
                marginLayoutParams.rightMargin = ActivityUtils2.dp2px(null, 32.0f);
            } else {
                marginLayoutParams.rightMargin = ActivityUtils2.dp2px(null, 4.0f);
            }
            this.container.setLayoutParams(marginLayoutParams);
            View remoteLiveTip = this.container.findViewById(LiveResources.AppId.remote_live_tip);
            String mcsImUserId = PlayerManager.SingletonHolder.getInstance().getMcsImUserId();
            int linkMicState = PlayerManager.SingletonHolder.getInstance().getLinkMicState();
            // The tip is hidden only when a link-mic user id is present and the link-mic state
            // equals 2.
            if (TextUtils.isEmpty(mcsImUserId) || linkMicState != 2) {
                remoteLiveTip.setVisibility(View.VISIBLE);
            } else {
                remoteLiveTip.setVisibility(View.GONE);
            }
        }
        if (this.closeButton != null) {
            // The close button follows the user id alone, so it shows whenever an id exists,
            // whatever the state.
            if (TextUtils.isEmpty(PlayerManager.SingletonHolder.getInstance().getMcsImUserId())) {
                this.closeButton.setVisibility(View.GONE);
            } else {
                this.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        DeviceUtils.preventDoubleClick(view);
        // The dynamic library is loaded before acting; the activity's liveness and the
        // close-button id are checked only after loading succeeds.
        DynamicSoLoader.loadSo(this.activity, new DynamicSoLoader.SimpleLoadCallback() {
            @Override
            public final void onSuccess(Object obj) {
                if (ActivityUtils2.isActivityAlive(LinkMicViewController.this.activity) && view.getId() == LiveResources.AppId.layout_linkmic_close) {
                    LinkMicViewController.this.linkMicManager.tryCloseLinkMicWithWarning(null);
                }
            }
        });
    }

    public final void hide() {
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
        }
    }

    public final void stopPreview() {
        hide();
        // Hides first, then stops the self preview in the same container that showPreview used.
        if (this.container != null) {
            RelativeLayout relativeLayout = (RelativeLayout) this.container.findViewById(LiveResources.AppId.remote_live_container);
            LogHelper.logLive("[mcs] stop preview self");
            this.linkMicManager.stopPreviewSelf(relativeLayout);
        }
    }
}
