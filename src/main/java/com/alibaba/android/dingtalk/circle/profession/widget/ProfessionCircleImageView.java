package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/** An image of the circle, loaded by its media id (or url) through the program's image loader. */
public class ProfessionCircleImageView extends ImageView {
    private String mediaId;

    public ProfessionCircleImageView(Context context) {
        this(context, null);
    }

    public ProfessionCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
        if (TextUtils.isEmpty(mediaId)) {
            setImageDrawable(null);
            return;
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null) {
            magician.setImageDrawable(this, mediaId, null);
        }
    }

    public String getMediaId() {
        return mediaId;
    }
}
