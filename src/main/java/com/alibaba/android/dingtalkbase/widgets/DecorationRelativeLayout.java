package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * A layout with a decoration picture (a frame, a crown) over its content.
 */
public class DecorationRelativeLayout extends RelativeLayout {
    private ImageView decoration;

    public DecorationRelativeLayout(Context context) {
        super(context);
    }

    public DecorationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the media as the decoration. */
    public void setImage(String mediaId) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (TextUtils.isEmpty(mediaId) || magician == null) {
            return;
        }
        if (decoration == null) {
            decoration = new ImageView(getContext());
            addView(decoration, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        magician.setImageDrawable(decoration, UrlMatcher.toMediaUrl(mediaId), null);
    }
}
