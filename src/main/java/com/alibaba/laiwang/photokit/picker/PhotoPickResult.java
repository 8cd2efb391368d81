package com.alibaba.laiwang.photokit.picker;

/**
 * One item the photo picker returns: a photo (type 1) or a video (type 0), where it lies, and what the picker knows
 * of it beside (a video's size, length and cover).
 */
public class PhotoPickResult {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;

    public int type;
    public String url;
    public Object extension;

    public PhotoPickResult(int type, String url, Object extension) {
        this.type = type;
        this.url = url;
        this.extension = extension;
    }

    /** The picked file's original url, before any rewriting of url; null when it has none of its own. */
    public String originUrl;
}
