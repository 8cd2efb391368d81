package com.selrovel.protocol.media;

/**
 * Media ids ("@..." as the media service gives them) and the urls the media service serves them at.
 */
public class MediaIdManager {
    /** Where the media service serves files; the id is appended as it is. */
    public static volatile String mediaBaseUrl = "https://media.invalid/";

    public static boolean isMediaIdString(String s) {
        return s != null && s.startsWith("@") && s.length() > 1;
    }

    /** 2 for an id of the media service (it stands for the file itself), 0 for anything else. */
    public static int getMediaIdVersion(String s) {
        return isMediaIdString(s) ? 2 : 0;
    }

    public static boolean isMediaIdUri(String s) {
        return isMediaIdString(s);
    }

    public static String transferToHttpUrl(String mediaIdOrUrl) throws MediaIdEncodingException {
        if (mediaIdOrUrl == null || mediaIdOrUrl.isEmpty()) {
            throw new MediaIdEncodingException("empty media id");
        }
        if (!isMediaIdString(mediaIdOrUrl)) {
            return mediaIdOrUrl;
        }
        return mediaBaseUrl + mediaIdOrUrl.substring(1);
    }

    /** The url of a media id; a url given instead is returned as it is. */
    public static String convertToUrl(String mediaIdOrUrl) {
        if (mediaIdOrUrl == null || !mediaIdOrUrl.startsWith("@") || mediaIdOrUrl.length() < 2) {
            return mediaIdOrUrl;
        }
        return mediaBaseUrl + mediaIdOrUrl.substring(1);
    }

    /** The media id of a url the media service serves; anything else is returned as it is. */
    public static String transferToMediaIdFromUrl(String url) {
        String base = mediaBaseUrl;
        if (url == null || !url.startsWith(base) || url.length() == base.length()) {
            return url;
        }
        return "@" + url.substring(base.length());
    }

    /** The media id read: "@" and its sequence number. */
    public static MediaId transferToMediaIdObj(String mediaId) throws MediaIdEncodingException {
        if (!isMediaIdString(mediaId)) {
            throw new MediaIdEncodingException("not a media id: " + mediaId);
        }
        try {
            return new MediaId(Long.parseLong(mediaId.substring(1)));
        } catch (NumberFormatException e) {
            throw new MediaIdEncodingException("bad media id: " + mediaId);
        }
    }

    /** The media id string of a media id: "@" and its sequence number. */
    public static String transferToMediaIdFrom(MediaId mediaId) throws MediaIdEncodingException {
        if (mediaId == null) {
            throw new MediaIdEncodingException("no media id");
        }
        return "@" + mediaId.getSequence();
    }
}
