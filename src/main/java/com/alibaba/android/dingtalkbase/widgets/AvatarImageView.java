package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * A person's or org's avatar: the picture when there is one, else the last character of the name.
 */
public class AvatarImageView extends FrameLayout {
    /** The side, in px, of a person's picture as the file server gives it by default. */
    public static final int AVATAR_SIZE = 120;
    /** The side the picture is asked for at; 0 for the server's default. */
    int tfsImageSize;
    private final ImageView imageView;
    private final TextView textView;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /** Shows a picture of the program instead of a person's. */
    public void setImageResource(int resId) {
        textView.setText("");
        imageView.setImageResource(resId);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /** Shows the media's picture, or the name's last character while there is none. */
    public void setAvatar(String name, String mediaId) {
        textView.setText(TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1));
        loadImage(name, UrlMatcher.toMediaUrl(mediaId), null);
    }

    /** Loads the picture of the url through the image artifact, if there is one. */
    public void loadImage(String name, String url, Object options) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null) {
            magician.setImageDrawable(imageView, url, null);
            textView.setText("");
        }
    }

    public void setTFSImageSize(int size) {
        tfsImageSize = size;
    }

    public void showAvatar(String name, String mediaId) {
        setAvatar(name, mediaId);
    }

    /** In a list row: shown the same way as anywhere else. */
    public void showAvatarInList(String name, String mediaId, android.widget.AbsListView listView) {
        showAvatar(name, mediaId);
    }

    /** Shown clipped to a circle. */
    public void showCircleAvatar(String name, String mediaId) {
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        showAvatar(name, mediaId);
    }

    public void showCircleAvatarInList(String name, String mediaId, android.widget.AbsListView listView) {
        showCircleAvatar(name, mediaId);
    }

    /** The name and media of the person shown: the same as {@link #setAvatar}. */
    public void setAvatarInfo(String name, String mediaId) {
        setAvatar(name, mediaId);
    }

    /** Greys the avatar of a person who has not activated their account yet. */
    public void setShowInactiveMask(boolean inactive) {
        imageView.setAlpha(inactive ? 0.5f : 1f);
    }

    /** Shows the picture (a media id) with the name, as showAvatar does. */
    public void loadAvatar(String name, String mediaId) {
        showAvatar(name, mediaId);
    }
}
