package com.alibaba.android.user.orgauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small rounded tag of an org (its score, exclusive, pro or standard mark): an icon before a text.
 */
public class RoundTagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public RoundTagView(Context context) {
        this(context, null);
    }

    public RoundTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Shows the tag's icon from its media id, through the image artifact; none leaves it empty. */
    public void setIconMediaId(String mediaId) {
        String url = com.alibaba.android.dingtalkbase.utils.UrlMatcher.toMediaUrl(mediaId);
        com.alibaba.doraemon.image.ImageMagician magician =
                (com.alibaba.doraemon.image.ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact("IMAGE");
        if (!android.text.TextUtils.isEmpty(url) && magician != null) {
            magician.setImageDrawable(iconView, url, null);
        }
    }
}
