package com.alibaba.android.dingtalkbase.utils;

import android.text.TextUtils;

import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

/**
 * Urls of media: a media id becomes the url it is served at; a url stays as it is.
 */
public class UrlMatcher {

    /** The url of the media id or url; null for none or an id that forms no url. */
    public static String toMediaUrl(String mediaIdOrUrl) {
        if (TextUtils.isEmpty(mediaIdOrUrl)) {
            return null;
        }
        try {
            return MediaIdManager.transferToHttpUrl(mediaIdOrUrl);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    /** The url trimmed, with https:// put before it when it has no scheme; null stays null. */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.trim();
        return url.contains("://") ? url : "https://" + url;
    }
}
