/*
 * Binds a list of JobInfoObject entries to job cards built as JobItemViewHolder. Every card gets
 * the adapter's one video view, absorber controller and media listener. onBindViewHolder stores
 * the job on the holder and fills the text fields. It then sets the certification and rights-level
 * badges. Last, it chooses between the video block, used when an intro video URL exists, and a
 * strip of up to three images. A null list, or a position outside it, binds as a hidden row.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;

import java.util.List;

public final class JobInfoListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<JobInfoObject> jobs;
    private RecruitVideoView videoView;
    private IAbsorberController absorberController;
    private IMediaPlayLifecycleListener mediaPlayListener;

    public JobInfoListAdapter(Activity activity, List<JobInfoObject> jobs,
                              RecruitVideoView videoView,
                              IAbsorberController absorberController,
                              IMediaPlayLifecycleListener mediaPlayListener) {
        this.activity = activity;
        this.jobs = jobs;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.mediaPlayListener = mediaPlayListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids match items only while the list is not reordered.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(Resources2.Layout.recruitment_item_job_info, parent, false);
        // Each holder receives the same videoView, absorberController and mediaPlayListener, so
        // all job rows share one player.
        return new JobItemViewHolder(activity, view, videoView, absorberController, mediaPlayListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final JobItemViewHolder jobHolder = (JobItemViewHolder) holder;
        // Out-of-range positions and a null list yield null, which hides the row below.
        jobHolder.jobInfo = jobs != null && position >= 0 && position < jobs.size() ? jobs.get(position) : null;

        if (jobHolder.jobInfo == null) {
            jobHolder.itemView.setVisibility(View.GONE);
            return;
        }

        // Reset to VISIBLE because a recycled holder may have been hidden by an earlier null bind.
        jobHolder.itemView.setVisibility(View.VISIBLE);

        jobHolder.title.setText(jobHolder.jobInfo.getJobTitle());
        jobHolder.enterpriseName.setText(jobHolder.jobInfo.getDisplayOrgName());
        jobHolder.salary.setText(jobHolder.jobInfo.getSalaryDesc());
        jobHolder.categoryDesc.setText(jobHolder.jobInfo.getJobCategoryDesc());
        jobHolder.desc.setText(jobHolder.jobInfo.getJobDesc());

        jobHolder.publisherAvatar.setAvatarInfo(String.valueOf(jobHolder.jobInfo.getPublisherDesc()),
                jobHolder.jobInfo.getPublisherAvatarMediaId());

        jobHolder.publisherDesc.setText(jobHolder.jobInfo.getPublisherDesc());
        // The rate and its prefix label are shown or hidden together; a null or empty rate hides
        // both.
        if (!TextUtils.isEmpty(jobHolder.jobInfo.getResponseRate())) {
            jobHolder.publisherRatePrefix.setVisibility(View.VISIBLE);
            jobHolder.publisherRate.setVisibility(View.VISIBLE);
            jobHolder.publisherRate.setText(jobHolder.jobInfo.getResponseRate());
        } else {
            jobHolder.publisherRatePrefix.setVisibility(View.GONE);
            jobHolder.publisherRate.setVisibility(View.GONE);
        }

        jobHolder.publisherStatus.setText(jobHolder.jobInfo.getActiveStatus());

        int authLevel = jobHolder.jobInfo.getAuthLevel();
        // Text color depends on the level. Level 1 uses the orange icon color, 2 and 3 the theme
        // color, and any other certified level the alpha-40 content color.
        if (RightsUtils.isCertifiedAuthLevel(authLevel)) {
            jobHolder.certification.setVisibility(View.VISIBLE);
            jobHolder.authLevel.setVisibility(View.VISIBLE);
            switch (authLevel) {
                case 1:
                    jobHolder.certification.setTextColor(ResourceUtils2.getColor(Resources2.color.ui_common_orange_icon_bg_color));
                    break;
                case 2:
                    jobHolder.certification.setTextColor(ResourceUtils2.getColor(Resources2.color.ui_common_theme_bg_color));
                    break;
                case 3:
                    jobHolder.certification.setTextColor(ResourceUtils2.getColor(Resources2.color.ui_common_theme_bg_color));
                    break;
                default:
                    jobHolder.certification.setTextColor(ResourceUtils2.getColor(Resources2.color.ui_common_content_bg_color_alpha_40));
                    break;
            }
        } else {
            jobHolder.certification.setVisibility(View.GONE);
            jobHolder.authLevel.setVisibility(View.GONE);
        }

        int rightLevel = jobHolder.jobInfo.getRightsLevel();
        // Only rights levels 201 to 206 show the badges. For example, 200 or 207 hides both views.
        if (rightLevel < 201 || rightLevel > 206) {
            jobHolder.rightLevel.setVisibility(View.GONE);
            jobHolder.orgRightLevel.setVisibility(View.GONE);
        } else {
            jobHolder.rightLevel.setVisibility(View.VISIBLE);
            jobHolder.orgRightLevel.setVisibility(View.VISIBLE);

            // The label is the rights-level string, a space, then V1 to V6 by offset from 200. For
            // example, 203 gives the label followed by " V3".
            String[] init = {
                    jobHolder.activity.getResources().getString(Resources2.string.dt_recruitment_dingtalk_org_rights_level),
                    " ",
                    rightLevel == 201 ? "V1" :
                            rightLevel == 202 ? "V2" :
                                    rightLevel == 203 ? "V3" :
                                            rightLevel == 204 ? "V4" :
                                                    rightLevel == 205 ? "V5" :
                                                            rightLevel == 206 ? "V6" :
                                                                    ""
            };
            final String authLevelStr = StringUtils2.concat(init);
            jobHolder.orgRightLevel.setText(authLevelStr);

            final int color;
            // Levels 201 to 203 share the alpha-40 content color, and 204 to 206 each use a fixed
            // hex color.
            switch (rightLevel) {
                case 201:
                    color = ResourceUtils2.getColor(Resources2.color.ui_common_content_bg_color_alpha_40);
                    break;

                case 202:
                    color = ResourceUtils2.getColor(Resources2.color.ui_common_content_bg_color_alpha_40);
                    break;

                case 203:
                    color = ResourceUtils2.getColor(Resources2.color.ui_common_content_bg_color_alpha_40);
                    break;

                case 204:
                    color = Color.parseColor("#A66748");
                    break;

                case 205:
                    color = Color.parseColor("#8490AD");
                    break;

                case 206:
                    color = Color.parseColor("#D9C045");
                    break;

                default:
                    color = ResourceUtils2.getColor(Resources2.color.ui_common_content_bg_color_alpha_40);
                    break;
            }

            // Only rightLevel is recolored; orgRightLevel holds the text built above.
            jobHolder.rightLevel.setTextColor(color);
        }

        if (jobHolder.jobInfo == null) {
            jobHolder.videoContainer.setVisibility(View.GONE);
            jobHolder.imageList.setVisibility(View.GONE);
        } else {
            // A non-empty intro video URL takes precedence, so the image strip is hidden even when
            // the job also has intro images.
            if (!TextUtils.isEmpty(jobHolder.jobInfo.getIntroduceVideoURL())) {
                jobHolder.videoContainer.setVisibility(View.VISIBLE);
                jobHolder.imageList.setVisibility(View.GONE);

                VideoLayoutUtils.resizeVideoContainer(jobHolder.activity, jobHolder.videoContainer,
                        jobHolder.jobInfo.getVideoWidth(), jobHolder.jobInfo.getVideoHeight(), 1);
                jobHolder.imageMagician.setImageDrawable(jobHolder.enterpriseLogo, ImageUrlUtils.getImageUrl(jobHolder.jobInfo.getOrgIconURL()), null);
                jobHolder.enterpriseNameView.setText(jobHolder.jobInfo.getDisplayOrgName());
                if (!TextUtils.isEmpty(jobHolder.jobInfo.getSlogan())) {
                    jobHolder.enterpriseSlogan.setVisibility(View.VISIBLE);
                    jobHolder.enterpriseSlogan.setText(jobHolder.jobInfo.getSlogan());
                } else {
                    jobHolder.enterpriseSlogan.setVisibility(View.GONE);
                }
                // A portrait video such as 720×1280 stacks the logo and name vertically with no
                // left margin. Square or landscape videos put them side by side with a 10 dp gap
                // before the name.
                if (jobHolder.jobInfo.getVideoWidth() < jobHolder.jobInfo.getVideoHeight()) {
                    jobHolder.videoPlaceholder.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jobHolder.enterpriseNameView.getLayoutParams();
                    params.leftMargin = 0;
                    jobHolder.enterpriseNameView.setLayoutParams(params);
                } else {
                    jobHolder.videoPlaceholder.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jobHolder.enterpriseNameView.getLayoutParams();
                    params.leftMargin = ActivityUtils.dpToPixel(jobHolder.activity, 10.0f);
                    jobHolder.enterpriseNameView.setLayoutParams(params);
                }
            } else {
                jobHolder.videoContainer.setVisibility(View.GONE);

                // Without a video, up to three intro images are shown, and entries after the third
                // are not loaded.
                List<String> mediaIdList = jobHolder.jobInfo.getIntroduceImageList();
                if (mediaIdList == null || mediaIdList.isEmpty()) {
                    jobHolder.imageList.setVisibility(View.GONE);
                } else {
                    jobHolder.imageList.setVisibility(View.VISIBLE);
                    int size = mediaIdList.size();
                    // A single image gets its own layout from updateImageLayout and loads only
                    // into the first view.
                    if (size == 1) {
                        jobHolder.updateImageLayout(size);
                        jobHolder.imageMagician.setImageDrawable(jobHolder.imageViews[0], mediaIdList.get(0), null);
                    } else {
                        jobHolder.updateImageLayout(size);

                        // Walks three slots. With two images, slot index 2 gets a null drawable,
                        // so a recycled row does not keep an old picture.
                        for (int i = 0; i < 3; i++) {
                            if (i < size) {
                                String url = mediaIdList.get(i);
                                jobHolder.imageMagician.setImageDrawable(jobHolder.imageViews[i], url, null);
                            } else {
                                jobHolder.imageViews[i].setImageDrawable(null);
                            }
                        }
                    }
                }
            }
        }
    }

}
