/*
 * Shows a job card with text, publisher details, up to three images and a video area, extending
 * BaseVideoViewHolder for playback. The constructor finds the child views, derives image sizes
 * from screen width and registers one click listener. That listener reads jobInfo and the base
 * class's video state to open JobDetailActivity. The jobInfo field is the shared state: the click
 * handler, updateImageLayout and getVideoUrl all read it, so it has to be set before a bind calls
 * updateImageLayout with a length of 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.dingtalk.recruitment.activity.JobDetailActivity;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.base.VideoPlayParams;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;

/**
 * 职位卡片
 *
 */

public final class JobItemViewHolder extends BaseVideoViewHolder {
    /**
     * Holds the same view passed to the base constructor.
     */
    View itemView;

    TextView title;
    TextView enterpriseName;
    TextView certification; //认证企业

    TextView authLevel;  // 组织认证等级
    TextView rightLevel; //个人授权等级
    TextView orgRightLevel; //组织授权等级

    TextView salary; // 工资待遇
    TextView categoryDesc; // 类别描述
    TextView desc; // 描述
    AvatarImageView publisherAvatar;

    TextView publisherDesc; // 发布者身份
    TextView publisherRatePrefix; // 发布者参保率前缀

    TextView publisherRate; // 发布者参保率
    TextView publisherStatus; // 发布者活跃状态

    View imageList; // 图集
    /**
     * Exactly three slots, filled in the constructor; updateImageLayout addresses indices 0 to 2
     * directly.
     */
    ImageView[] imageViews = new ImageView[3];
    private View container;

    LinearLayout videoPlaceholder;
    ImageView enterpriseLogo;
    TextView enterpriseNameView;
    TextView enterpriseSlogan;

    JobInfoObject jobInfo;
    /**
     * Pixel height for each image in the three-image layout, computed once per holder from the
     * screen width.
     */
    private int imageSize;
    private int imageMargin;

    JobItemViewHolder(final Activity activity, View itemView, RecruitVideoView videoView, IAbsorberController controller, IMediaPlayLifecycleListener listener) {
        super(activity, itemView, videoView, controller, listener);
        this.itemView = itemView;

        container = itemView.findViewById(Resources2.Id.job_item_container);
        title = (TextView) itemView.findViewById(Resources2.Id.job_item_title);
        enterpriseName = (TextView) itemView.findViewById(Resources2.Id.job_item_enterprisename);
        certification = (TextView) itemView.findViewById(Resources2.Id.job_item_icon_certification);

        authLevel = (TextView) itemView.findViewById(Resources2.Id.job_item_org_auth_level);
        rightLevel = (TextView) itemView.findViewById(Resources2.Id.job_item_icon_right_level);
        orgRightLevel = (TextView) itemView.findViewById(Resources2.Id.job_item_org_right_level);

        salary = (TextView) itemView.findViewById(Resources2.Id.job_item_salary);
        categoryDesc = (TextView) itemView.findViewById(Resources2.Id.job_item_category_desc);
        desc = (TextView) itemView.findViewById(Resources2.Id.job_item_desc);

        publisherAvatar = (AvatarImageView) itemView.findViewById(Resources2.Id.job_item_publisher_avatar);
        publisherDesc = (TextView) itemView.findViewById(Resources2.Id.job_item_publisher_desc);
        publisherRatePrefix = (TextView) itemView.findViewById(Resources2.Id.job_item_publisher_rate_prefix);
        publisherRate = (TextView) itemView.findViewById(Resources2.Id.job_item_publisher_rate);
        publisherStatus = (TextView) itemView.findViewById(Resources2.Id.job_item_publisher_active_status);

        imageList = itemView.findViewById(Resources2.Id.job_item_image_list);
        imageViews[0] = (ImageView) itemView.findViewById(Resources2.Id.job_item_image1);
        imageViews[1] = (ImageView) itemView.findViewById(Resources2.Id.job_item_image2);
        imageViews[2] = (ImageView) itemView.findViewById(Resources2.Id.job_item_image3);

        videoPlaceholder = (LinearLayout) itemView.findViewById(Resources2.Id.job_item_video_placeholder);

        enterpriseLogo = (ImageView) itemView.findViewById(Resources2.Id.job_enterprise_logo);
        enterpriseNameView = (TextView) itemView.findViewById(Resources2.Id.job_enterprise_name);
        enterpriseSlogan = (TextView) itemView.findViewById(Resources2.Id.job_enterprise_slogan);

        // 宽度减去margin宽度和imageview左右间距宽度，在除以3
        imageSize = (ScreenUtils.getScreenWidth((Context) this.activity) - ScreenUtils.dp2px(this.activity, 50.0F)) / 3;
        // If dp2px scales by a density of 3 on a 1080px-wide screen, imageSize is (1080 - 150) / 3
        // = 310px and this margin is 18px; integer division drops any remainder.
        imageMargin = ScreenUtils.dp2px(this.activity, 6.0F);

        // Clicks are ignored until a job with a non-empty detail URL is bound; the listener reads
        // jobInfo at click time, so rebinding changes the target without a new listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobInfo == null || TextUtils.isEmpty(jobInfo.getJobDetailURL())) {
                    return;
                }
                VideoPlayParams params = new VideoPlayParams();
                params.setPageUrl(jobInfo.getJobDetailURL());
                params.setVideoUrl(jobInfo.getIntroduceVideoURL());
                params.setVideoPosterUrl(jobInfo.getIntroduceVideoPosterURL());

                // The token is passed only once the base class reports the video as prepared; a
                // null config still yields a null token.
                if (prepared) {
                    HardwareCodecParams codecParams = JobItemViewHolder.this.videoView.getConfig();
                    String token = codecParams == null ? null : codecParams.token;
                    params.setToken(token);
                }
                // Copying the host activity and jobInfo into locals keeps the null check and the
                // intent on the same values.
                Activity host = JobItemViewHolder.this.activity;
                JobInfoObject info = jobInfo;
                if (host != null) {
                    Intent intent = new Intent(host, JobDetailActivity.class);
                    // The parameter object and the job info travel as extras, so both types must
                    // be Parcelable or Serializable for putExtra to accept them.
                    intent.putExtra("video_play_params", params);
                    intent.putExtra("intent_key_job_info", info);
                    host.startActivity(intent);
                }
            }
        });
    }

    /**
     * A length of 1 shows one image sized from the job's video width and height, keeps the second
     * slot INVISIBLE so it still takes space, and removes the third. Any other length, including 0
     * or 2, shows all three at imageSize height with imageMargin before the second and third.
     */
    final void updateImageLayout(int len) {
        imageViews[0].setVisibility(View.VISIBLE);
        if (len == 1) {
            imageViews[1].setVisibility(View.INVISIBLE);
            imageViews[2].setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViews[0].getLayoutParams();
            VideoLayoutUtils.resizeView(activity, imageViews[0], jobInfo.getVideoWidth(), jobInfo.getVideoHeight(), 1);
            imageViews[0].setLayoutParams(layoutParams);
        } else {
            imageViews[1].setVisibility(View.VISIBLE);
            imageViews[2].setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViews[0].getLayoutParams();
            // Parameters are written back only when they differ, because setLayoutParams requests
            // a new layout pass on every call.
            if (layoutParams.height != imageSize) {
                layoutParams.height = imageSize;
                imageViews[0].setLayoutParams(layoutParams);
            }

            layoutParams = (LinearLayout.LayoutParams) imageViews[1].getLayoutParams();
            if (layoutParams.height != imageSize || layoutParams.leftMargin != imageMargin) {
                layoutParams.height = imageSize;
                layoutParams.leftMargin = imageMargin;
                imageViews[1].setLayoutParams(layoutParams);
            }

            layoutParams = (LinearLayout.LayoutParams) imageViews[2].getLayoutParams();
            if (layoutParams.height != imageSize || layoutParams.leftMargin != imageMargin) {
                layoutParams.height = imageSize;
                layoutParams.leftMargin = imageMargin;
                imageViews[2].setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected final String getVideoUrl() {
        return jobInfo == null ? null : jobInfo.getIntroduceVideoURL();
    }
}
