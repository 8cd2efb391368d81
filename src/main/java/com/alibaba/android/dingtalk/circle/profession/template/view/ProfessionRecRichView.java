/*
 * Shows a compact row for a rich post: a square thumbnail from the post's first photo, or a
 * default icon when there is none, next to a single text line. The text comes from the trimmed
 * title, or from the trimmed body text when the title is empty. The view handles no clicks itself:
 * setContentClickListener ignores its argument and onPostContentClicked always returns false.
 * Child views are looked up in onFinishInflate, which must happen before onBindPost.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.RichContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;

import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ResourceUtils4;
import unnamed.CollectionUtils;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.IdValidator;
import unnamed.R;

public class ProfessionRecRichView extends LinearLayout implements IPostContentView {

    /**
     * The thumbnail is square, with each side twice 42 dp in pixels, computed once at class load:
     * at a density of 3, 42 dp is 126 px, giving 252 px.
     */
    private static final int thumbnailSize = 2 * ActivityUtils.dp2px(ResourceUtils4.appContext, 42.0F);

    private ProfessionCircleImageView thumbnailView;
    private TextView defaultIconView;
    private TextView titleView;

    public ProfessionRecRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.thumbnailView = (ProfessionCircleImageView) findViewById(R.id.item_circle_rich_text_thumbnail);
        this.defaultIconView = (TextView) findViewById(R.id.item_circle_rich_text_default_icon);
        this.titleView = (TextView) findViewById(R.id.item_circle_rich_text_title);
    }

    @Override
    public void onBindPost(ComponentItem<ContentObject> postData, ContentViewHolder postContext) {
        // If any level down to the rich content is missing, the whole row is hidden. Otherwise it
        // is made visible again, so a recycled row that was hidden reappears.
        if (postData == null || postData.data == null
                || postData.data.contentDetail == null
                || postData.data.contentDetail.richContent == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        RichContentDetailObject richContent = postData.data.contentDetail.richContent;
        if (richContent != null) {
            List<PhotoObject> photos = richContent.photos;
            // A null first entry is treated like an empty list, so the default icon is shown
            // instead.
            if (!CollectionUtils.isEmpty(photos) && (photos.get(0) != null)) {
                PhotoObject firstPhoto = photos.get(0);
                this.thumbnailView.loadImage(firstPhoto.mediaId, thumbnailSize, thumbnailSize);
                this.thumbnailView.setVisibility(VISIBLE);
                this.defaultIconView.setVisibility(GONE);
            } else {
                // The media id is cleared before the thumbnail is hidden, so the view no longer
                // refers to the previous post's photo.
                this.thumbnailView.setMediaId(null);
                this.thumbnailView.setVisibility(GONE);
                this.defaultIconView.setVisibility(VISIBLE);
            }
            // A title made only of spaces is not empty, so it wins over the body text and is shown
            // as an empty string after trim.
            if (TextUtils.isEmpty(richContent.title)) {
                if (TextUtils.isEmpty(richContent.text)) {
                    this.titleView.setText("");
                } else {
                    // The body text is trimmed, then passed to IdValidator.truncate with a limit
                    // of 200.
                    String title = IdValidator.truncate(richContent.text.trim(), 200);
                    this.titleView.setText(title);
                }
            } else {
                this.titleView.setText(richContent.title.trim());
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
        // Only the thumbnail's media id is cleared here; text and visibility are set again on the
        // next bind.
        this.thumbnailView.setMediaId(null);
    }


    @Override
    public View getContentView() {
        return this;
    }

}
