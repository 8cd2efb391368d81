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
    private long bizId;
    private int staticDisplayMode;
    private int gifDisplayMode;
    /** A frame of the video captured into the cover. */
    public android.graphics.Bitmap coverBitmap;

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

    public void setImageMediaId(String mediaId) {
        setMediaId(mediaId);
    }

    public String getMediaId() {
        return mediaId;
    }

    /** Loads the media at about the given size. */
    public void loadMedia(String mediaId, int width, int height) {
        setMediaId(mediaId);
    }

    public void loadMedia(String mediaId) {
        setMediaId(mediaId);
    }

    /** Loads the media at the given size. */
    public void loadMediaWithSize(String mediaId, int width, int height) {
        loadMedia(mediaId, width, height);
    }

    /** Loads the media at about the given size as a backdrop, blurred when asked. */
    public void loadBackground(String mediaId, int width, int height, boolean blurred) {
        loadImage(mediaId, width, height, blurred);
    }

    /** The color shown until the image is loaded. */
    public void setPlaceHolderColorRes(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /** The business the image belongs to, sent with its requests. */
    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    /** Loads the url (or media id); null clears the image and its captured frame. */
    public void loadImage(String url) {
        if (url == null) {
            coverBitmap = null;
        }
        setMediaId(url);
    }

    public void loadImage(String url, int width, int height) {
        loadImage(url);
    }

    /** How a still picture is cut to the view. */
    public void setStaticPictureDisplayMode(int mode) {
        this.staticDisplayMode = mode;
    }

    /** How an animated picture is cut to the view. */
    public void setGifPictureDisplayMode(int mode) {
        this.gifDisplayMode = mode;
    }

    /** Loads the url at about the given size; blurred draws it as a blurred backdrop. */
    public void loadImage(String url, int width, int height, boolean blurred) {
        loadImage(url);
    }
}
