/*
 * Shows a rich post as a card with a title, body text, a "read all" element and one thumbnail
 * taken from the post's first photo, and opens the post detail screen when any of these is tapped.
 * onFinishInflate looks up the child views, sizes the thumbnail and registers the view as their
 * click listener, so it must run before onBindPost. onBindPost stores the item and its holder,
 * creates the two summary handlers once, and shows or hides each part depending on which fields
 * are present. onClick reads the stored item and holder to log the tap and navigate, and onRecycle
 * clears them along with the handlers.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSummaryHandler;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;

import unnamed.ActivityUtils2;
import unnamed.CircleRouter;
import unnamed.CollectionUtils;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.ImagePreviewArgs;
import unnamed.ImageSize;
import unnamed.Logger;
import unnamed.R;
import unnamed.UiResourceUtils;
import unnamed.UtTracker;

public class ProfessionMateRichView extends LinearLayout implements View.OnClickListener, IPostContentView {

    /**
     * Content width is the screen width minus the content margin on both sides; as a static final
     * it is computed once, when the class loads.
     */
    private static final int contentWidth = (ActivityUtils2.getScreenWidth(UiResourceUtils.context)
            - UiResourceUtils.context.getResources().getDimensionPixelSize(R.dimen.profession_circle_content_margin) * 2);
    /**
     * The thumbnail box is half the content width at a 3:2 ratio, using integer division: a
     * content width of 1000 gives 500 by 333 (1000 / 3 rounds down).
     */
    private static final int imageWidth = contentWidth / 2;
    private static final int imageHeight = imageWidth * 2 / 3;

    private TextView titleView;
    private TextView contentView;
    private View readAllView;
    private FrameLayout thumbnailContainer;
    private ProfessionCircleImageView thumbnailView;

    private ComponentItem<ContentObject> postData;
    private ContentViewHolder postContext;

    private ProfessionCircleSummaryHandler titleTextHelper;
    private ProfessionCircleSummaryHandler contentTextHelper;

    public ProfessionMateRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.profession_circle_rich_title);
        contentView = (TextView) findViewById(R.id.profession_circle_rich_content);
        readAllView = findViewById(R.id.profession_circle_rich_read_all);
        thumbnailContainer = (FrameLayout) findViewById(R.id.fl_profession_circle_rich_thumbnail);
        thumbnailView = (ProfessionCircleImageView) findViewById(R.id.profession_circle_rich_thumbnail);
        // The box size is applied only when the thumbnail already has layout params; otherwise it
        // keeps the size from the layout file.
        ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        if (params != null) {
            params.width = imageWidth;
            params.height = imageHeight;
            thumbnailView.setLayoutParams(params);
        }
        thumbnailView.setStaticPictureDisplayMode(30);

        // All four children share this listener, and onClick filters on their ids, so a tap on any
        // of them opens the same detail screen.
        titleView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        readAllView.setOnClickListener(this);
        thumbnailView.setOnClickListener(this);
    }

    @Override
    public void onBindPost(ComponentItem<ContentObject> postData, ContentViewHolder postContext) {
        this.postData = postData;
        this.postContext = postContext;
        // A missing item hides all four parts and returns before any handler is created; the null
        // item and holder are still stored, so a later tap does nothing.
        if (postData == null || postData.data == null) {
            Logger.i("RichViewHolder", "ContentObject is null");
            this.titleView.setVisibility(GONE);
            this.contentView.setVisibility(GONE);
            this.readAllView.setVisibility(GONE);
            this.thumbnailContainer.setVisibility(GONE);
            return;
        }

        // Each handler is built only once per view and only when a holder is present; it keeps the
        // page config of that first holder until onRecycle sets it back to null.
        if (this.postContext != null) {
            if (titleTextHelper == null) {
                titleTextHelper = new ProfessionCircleSummaryHandler(ActivityUtils2.getActivity(this.getContext()), titleView, this.postContext.pageConfig);
            }
            if (contentTextHelper == null) {
                contentTextHelper = new ProfessionCircleSummaryHandler(ActivityUtils2.getActivity(this.getContext()), contentView, this.postContext.pageConfig);
                // Only the body handler is marked expandable; the title handler keeps its default.
                contentTextHelper.expandable = true;
            }
        }

        ContentObject po = postData.data;
        // The read-all element is shown whenever rich content exists, even if both the title and
        // the text are empty.
        if ((po.contentDetail == null) || po.contentDetail.richContent == null) {
            titleView.setVisibility(GONE);
            readAllView.setVisibility(GONE);
            contentView.setVisibility(GONE);
        } else {
            readAllView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(po.contentDetail.richContent.title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleTextHelper.bind(po, false);
            }
            if (TextUtils.isEmpty(po.contentDetail.richContent.text)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
                contentTextHelper.bind(po, false);
            }
        }


        // Only the first photo is used, and the container is shown only when that first entry is
        // non-null.
        ContentDetailObject contentDetail = postData.data.contentDetail;
        if ((contentDetail == null) || (contentDetail.richContent == null)
                || CollectionUtils.isEmpty(contentDetail.richContent.photos)) {
            thumbnailContainer.setVisibility(GONE);
        } else {
            PhotoObject photoObject = contentDetail.richContent.photos.get(0);
            if (photoObject != null) {
                thumbnailContainer.setVisibility(VISIBLE);
                ImageDataInterface.MediaInfo imageInfo = ImagePreviewArgs.parseMediaInfo(photoObject.mediaId);

                // If media info can't be parsed or has a zero side, the fixed 3:2 box is used.
                // Otherwise the width stays fixed and the height follows the aspect ratio,
                // multiplying before dividing: with a width of 500 and media 800 wide by 1200
                // tall, the height is 500 * 1200 / 800 = 750.
                ImageSize imageSize = new ImageSize(0, 0);
                if (imageInfo == null) {
                    imageSize.width = imageWidth;
                    imageSize.height = imageHeight;
                } else if (imageInfo.height == 0 || imageInfo.width == 0) {
                    // 无法计算显示区域
                    imageSize.width = imageWidth;
                    imageSize.height = imageHeight;
                } else {
                    // 按照目标尺寸等比缩放
                    imageSize.width = imageWidth;
                    imageSize.height = imageWidth * imageInfo.height / imageInfo.width;
                }
                thumbnailView.loadImage(photoObject.mediaId, imageSize.width, imageSize.height);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only these four ids lead to the detail screen; taps from any other view are ignored.
        if ((viewId == R.id.profession_circle_rich_title)
                || (viewId == R.id.profession_circle_rich_content)
                || (viewId == R.id.profession_circle_rich_read_all)
                || (viewId == R.id.profession_circle_rich_thumbnail)) {
            // Both the holder and the item's data are needed, because the tracking call takes the
            // page name and item index, and navigation takes the track params. Nothing is logged
            // or opened when the activity is no longer alive.
            if ((this.postContext != null) && (this.postData != null) &&  (this.postData.data != null)) {
                Activity activity = ActivityUtils2.getActivity(getContext());
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                UtTracker.getInstance().track("item", this.postContext.getPageName(), this.postData.data, String.valueOf(this.postContext.getItemIndex()));
                CircleRouter.openPostDetail(activity, postData.data, postContext.getPageName(), postContext.getTrackParams());
            }
        }
    }

    @Override
    public void setContentClickListener(OnClickListener listener) {
        // do nothing
    }

    @Override
    public boolean onPostContentClicked() {
        return false;
    }

    @Override
    public void onRecycle() {
        // Dropping the handlers makes the next bind build new ones with that holder's page config;
        // clearing the media id detaches the thumbnail from the old photo.
        this.postData = null;
        this.postContext = null;
        this.titleTextHelper = null;
        this.contentTextHelper = null;
        this.thumbnailView.setMediaId(null);
    }

    @Override
    public View getContentView() {
        return this;
    }

}
