/*
 * Resume-feed row built on BaseVideoViewHolder, taking its video URL from the bound ResumeItem.
 * Before the base play logic runs, playing binds the item and intro listener to both the row's
 * intro view and the floating container's intro view. Loading is shown with the loading layout and
 * a repeating fade on the avatar, in place of the base progress bar.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.dingtalk.recruitment.widget.ResumeFeedFloatContainer;
import com.alibaba.dingtalk.recruitment.widget.ResumeIntroView;

public final class ResumeFeedViewHolder extends BaseVideoViewHolder {
    AvatarImageView avatarView;
    AlphaAnimation loadingAnimation;
    ResumeItem item;
    RelativeLayout mysteriousLayout;
    TextView mysteriousText;
    LinearLayout loadingLayout;
    ResumeIntroView introView;
    View itemView;
    private ResumeFeedFloatContainer feedFloatContainer;
    private ResumeIntroView.ResumeIntroViewListener introListener;

    ResumeFeedViewHolder(Activity activity, View itemView, ResumeFeedFloatContainer feedFloatContainer, RecruitVideoView videoView, IAbsorberController absorberController, IMediaPlayLifecycleListener mediaListener, ResumeIntroView.ResumeIntroViewListener listener) {
        super(activity, itemView, videoView, absorberController, mediaListener);

        this.itemView = itemView;
        this.feedFloatContainer = feedFloatContainer;
        this.introListener = listener;

        this.loadingLayout = (LinearLayout) itemView.findViewById(Resources2.Id.ll_loading);
        this.avatarView = (AvatarImageView) itemView.findViewById(Resources2.Id.view_avatar_loading);
        this.mysteriousLayout = (RelativeLayout) itemView.findViewById(Resources2.Id.rl_mysterious);
        this.mysteriousText = (TextView) itemView.findViewById(Resources2.Id.tv_mysterious);
        this.introView = (ResumeIntroView) itemView.findViewById(Resources2.Id.v_resume_intro);
    }

    @Override
    protected final String getVideoUrl() {
        // A null item gives null, which the base class treats as empty: playVideo resets the UI
        // and stopVideo returns early.
        return item == null ? null : item.videoUrl;
    }

    @Override
    public final void playVideo(boolean userClick) {
        // With no bound item there is nothing to put in the intro views, so the base play logic is
        // skipped entirely.
        if (item == null) {
            return;
        }

        if (introView != null) {
            introView.setListener(introListener);
        }

        // The floating container's intro view is rebound to this item, so it shows the row that
        // started playing most recently.
        if (feedFloatContainer != null) {
            ResumeIntroView resume = feedFloatContainer.getVResumeIntro();
            if (resume != null) {
                resume.setListener(introListener);
                resume.bindResume(item);
            }
        }

        super.playVideo(userClick);
    }

    @Override
    protected final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation == null) {
            // Built once and reused: alpha 0.5 to 0.7 over 500 ms, repeating in reverse with no
            // end, so the avatar pulses until hideLoading cancels it.
            loadingAnimation = new AlphaAnimation(0.5f, 0.7f);
            loadingAnimation.setDuration(500);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.REVERSE);
        }
        avatarView.startAnimation(loadingAnimation);
    }

    @Override
    protected final void hideLoading() {
        // Unlike the base versions, there are no null checks here, so the layout must contain both
        // the loading layout and the avatar view.
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

}
