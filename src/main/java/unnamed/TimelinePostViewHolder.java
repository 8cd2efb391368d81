/*
 * Renders a post as a timeline row. The row has a date column with day, month and an optional year
 * divider, a scope icon, a thumbnail, a tail line with attachment count and scope icon, and, for
 * some content types, an extra content view. bindData fills these in that order from the item's
 * ContentObject and treats a null item like a null post. Content types 2 and 3, which isMediaType
 * accepts, get a transparent background, a taller minimum height, top alignment and no scope icon
 * in the row. The extra content view comes from the context's provider only for view types 115 and
 * 112, and it is recycled when the type changes.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.template.view.IPostContentView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfilePostTailView;

import java.util.Date;
import java.util.Locale;

/**
 * 动态内容 - 时间轴模式
 */
public final class TimelinePostViewHolder extends ProfessionCircleBaseHolder {
    protected IPostContentView contentView;
    protected ViewGroup contentContainer;

    private FeedContentViewProvider contentViewProvider;
    private PostThumbnailHelper thumbnailHelper;

    private ViewGroup contentHolder;
    private TextView dayText;
    private TextView monthText;
    private ProfilePostTailView tailView;
    private View yearDivider;
    private TextView yearText;
    private View contentLayout;
    private ProfessionCircleImageView scopeImage;

    /**
     * View type of the extra content view in use. It starts at 0, which is also the type used when
     * there is no post, so binding an empty row first never obtains a view.
     */
    private int contentType;

    public TimelinePostViewHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
        if (null != context) {
            contentViewProvider = context.getContentViewProvider();
        }
    }

    @SuppressWarnings("all")
    @Override
    public final void initViews(View view) {
        super.initViews(view);
        dayText = (TextView) view.findViewById(AppResources2.IdRes.tv_day);
        monthText = (TextView) view.findViewById(AppResources2.IdRes.tv_month);
        contentContainer = (ViewGroup) view.findViewById(AppResources2.IdRes.v_thumbnail);
        tailView = (ProfilePostTailView) view.findViewById(AppResources2.IdRes.vg_tail);
        yearDivider = view.findViewById(AppResources2.IdRes.vg_year_divider);
        yearText = (TextView) view.findViewById(AppResources2.IdRes.year_divider_text);
        contentLayout = view.findViewById(AppResources2.IdRes.rl_profession_content_layout);
        scopeImage = (ProfessionCircleImageView) view.findViewById(AppResources2.IdRes.iv_profession_circle_content_scope);

        // Looked up on itemView rather than on the passed view; this is the parent that receives
        // the extra content view.
        contentHolder = (ViewGroup) itemView.findViewById(AppResources2.IdRes.vg_content_container);

        // The helper keeps the thumbnail container and fills it on each bind.
        thumbnailHelper = new PostThumbnailHelper(contentContainer);
    }

    @Override
    public final void bindData(ComponentItem<ContentObject> baseItem) {
        super.bindData(baseItem);

        // A null item becomes a null post here, so every branch below needs only one check.
        final ContentObject postData = null == baseItem ? null : baseItem.data;

        // 日期
        if (postData == null) {
            dayText.setText("");
            monthText.setText("");
            yearDivider.setVisibility(View.GONE);
        } else {
            // The Date is built once from gmtCreate, read as milliseconds since the epoch, and
            // stored back on the post, so later binds of the same object skip the conversion.
            Date date = postData.gmtCreateDate;
            if (date == null) {
                date = new Date(postData.gmtCreate);
                postData.gmtCreateDate = date;
            }

            // When the date is hidden, the month is made INVISIBLE, which keeps its space so rows
            // stay aligned, while the day is removed with GONE.
            if (postData.showDate) {
                monthText.setVisibility(View.VISIBLE);
                dayText.setVisibility(View.VISIBLE);
                // getDate gives the day of the month and getMonth a zero-based month (0 for
                // January); DateTextUtils turns both into display text.
                dayText.setText(DateTextUtils.formatDay(date.getDate()));
                monthText.setText(DateTextUtils.formatMonth(date.getMonth()));
            } else {
                monthText.setVisibility(View.INVISIBLE);
                dayText.setVisibility(View.GONE);
            }

            if (postData.showYear) {
                // getYear counts from 1900, so 1900 is added back to get the calendar year before
                // the localized year suffix is appended.
                final String format = "%d%s";
                yearText.setText(
                    String.format(
                        Locale.getDefault(),
                        format,
                        1900 + date.getYear(),
                        ResourceUtils2.getString(AppResources2.StringRes.calendar_year))
                );
                yearDivider.setVisibility(View.VISIBLE);
            } else {
                yearDivider.setVisibility(View.GONE);
            }
        }

        if (null != scopeImage) {
            // The scope icon shows only for non-media posts that have a scope. In every other
            // case, including a missing post, the media id is cleared and the image hidden.
            String iconMediaId = null;
            // 图片类型的朋友圈没有范围图标
            if (null != postData && null != postData.scope && null != postData.contentDetail &&
                !isMediaType(postData.contentDetail.contentType)) {
                iconMediaId = postData.scope.iconMediaId;
            }
            if (TextUtils.isEmpty(iconMediaId)) {
                scopeImage.setMediaId(null);
                scopeImage.setVisibility(View.GONE);
            } else {
                scopeImage.setMediaId(iconMediaId);
                // SRC_IN tints the icon with the level-4 colour and keeps only its shape.
                scopeImage.setColorFilter(ResourceUtils2.getColor(AppResources2.ColorRes.ui_common_level4_base_color), PorterDuff.Mode.SRC_IN);
                scopeImage.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 根据内容类型设置内容布局背景、高度和对齐方式
         */
        if (null != contentLayout && null != postData && null != postData.contentDetail) {
            // Media posts get a transparent background and a 56 dp minimum height. Non-media posts
            // get the stamp colour, with 32 dp for type 1 and 56 dp for the rest. dp2px converts
            // to pixels for the screen density.
            if (isMediaType(postData.contentDetail.contentType)) {
                contentLayout.setBackgroundColor(ResourceUtils2.getColor(AppResources2.ColorRes.ui_common_transparent_cell_bg_color));
                contentLayout.setMinimumHeight(ActivityUtils.dp2px(ResourceUtils2.appContext, 56));
            } else {
                contentLayout.setBackgroundColor(ResourceUtils2.getColor(AppResources2.ColorRes.ui_common_stamp_color));
                if(postData.contentDetail.contentType == 1) {
                    contentLayout.setMinimumHeight(ActivityUtils.dp2px(ResourceUtils2.appContext, 32));
                } else {
                    contentLayout.setMinimumHeight(ActivityUtils.dp2px(ResourceUtils2.appContext, 56));
                }
            }

            if (null != contentHolder) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentHolder.getLayoutParams();
                if (null == layoutParams) {
                    // When the holder has no params yet, a fresh match-parent, wrap-content object
                    // is used.
                    layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                // Passing 0 removes a rule, so each branch clears the other alignment before
                // adding its own, and the holder is never both top-aligned and centred. Media
                // posts align to the top; others centre vertically.
                if (isMediaType(postData.contentDetail.contentType)) {
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                        AppResources2.IdRes.rl_profession_content_layout);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
                        AppResources2.IdRes.rl_profession_content_layout);
                }
                contentHolder.setLayoutParams(layoutParams);
            }
        }

        // The count is 0 with no post or no detail, so ProfilePostTailView.getMediaCount is only
        // called when a detail is present.
        final int attachedMediaCount = (postData == null || postData.contentDetail == null)
            ? 0 : ProfilePostTailView.getMediaCount(postData);
        final String scopeUrl = postData == null ? null : (postData.scope == null ? null : postData.scope.iconMediaId);

        // The tail is hidden when there is no post or detail, for content types 1, 4 and 8, and
        // when there is neither an attachment count nor a scope icon. For example, a type 2 post
        // with 3 attachments and no scope shows only the count text.
        if (postData == null || postData.contentDetail == null ||
            postData.contentDetail.contentType == 1 || postData.contentDetail.contentType == 4 || postData.contentDetail.contentType==8 ||
            (attachedMediaCount == 0 && TextUtils.isEmpty(scopeUrl))) {
            tailView.setVisibility(View.GONE);
        } else {
            tailView.setVisibility(View.VISIBLE);
            StringBuilder tailText = new StringBuilder();
            if (attachedMediaCount > 0) {
                tailText.append(tailView.getContext().getString(AppResources2.StringRes.dt_circle_media_count, attachedMediaCount));
            }

            // With no attachments the text is set to an empty string, which clears any text left
            // from an earlier bind.
            tailView.countText.setText(tailText.toString());

            if (TextUtils.isEmpty(scopeUrl)) {
                tailView.iconView.setMediaId(null);
                tailView.iconView.setVisibility(View.GONE);
            } else {
                tailView.iconView.setMediaId(scopeUrl);
                tailView.iconView.setColorFilter(ResourceUtils2.getColor(AppResources2.ColorRes.ui_common_level4_base_color), PorterDuff.Mode.SRC_IN);
                tailView.iconView.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every bind, including one with a null post.
        thumbnailHelper.bind(postData);

        // Stays 0 when there is no post, which matches the field's starting value.
        int baseItemContentType = 0;
        if (postData != null) {
            baseItemContentType = ContentViewTypeHelper.getViewType(baseItem.data);
        }
        if (baseItemContentType != this.contentType) {
            // The old view is detached only if it still sits in contentHolder. Then its click
            // listener is cleared and it is recycled under the type it was obtained for.
            if (null != contentView) {
                View baseItemContentView = contentView.getContentView();
                if (null != baseItemContentView && baseItemContentView.getParent() == contentHolder) {
                    contentHolder.removeView(baseItemContentView);
                }

                contentView.setContentClickListener(null);
                contentView.onRecycle();
                contentViewProvider.recycle(this.contentType, contentView);
            }

            this.contentType = baseItemContentType;
            // Only these two view types get an extra content view. Any other type leaves
            // contentView null, so the bind call below is skipped.
            if (this.contentType == 115 ||
                this.contentType == 112 ) {

                contentView = contentViewProvider.obtain(this.contentType, contentHolder);
                if (null != contentView) {
                    // Taps on the content view are routed to onContentClick through
                    // contentClickListener.
                    contentView.setContentClickListener(contentClickListener);
                }

                View baseItemContentViewV = null == contentView ? null : contentView.getContentView();

                if (null != baseItemContentViewV) {
                    contentHolder.addView(baseItemContentViewV);
                }
            } else {
                contentView = null;
            }
        }

        if (null != contentView) {
            contentView.onBindPost(baseItem, this);
        }
    }

    @Override
    public final void onBaseViewClick(View viewClicked) {
        // Every tap is tracked with the page's spm value before any navigation.
        if (null != context) {
            CircleTracker.getInstance().trackClick("item", context.getUtPageSpmCnt(), null);
        }

        // When the thumbnail is showing, the tap first tries to open the post preview at index 0.
        // A true result means it was handled, and the base click is skipped.
        if (context != null && item != null && item.data != null &&
            thumbnailHelper.thumbnailView.getVisibility() == View.VISIBLE && context.nav2PostsPreview(item.data, 0, viewClicked)) {
            return;
        }

        super.onBaseViewClick(viewClicked);
    }

    @Override
    public final View getContentView() {
        // Returns the thumbnail container, not the swappable content view.
        return contentContainer;
    }

    /**
     * This is a field initializer, so the listener exists before bindData passes it to any content
     * view.
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            onContentClick();
        }
    };

    private static boolean isMediaType(int contentType) {
        return contentType == 2 ||
            contentType == 3;
    }

    @Override
    public final boolean isDividerVisible() {
        // Timeline rows never show the list divider.
        return false;
    }
}
