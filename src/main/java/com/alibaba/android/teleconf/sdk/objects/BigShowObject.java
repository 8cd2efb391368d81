package com.alibaba.android.teleconf.sdk.objects;

import java.io.Serializable;
import java.util.Map;

import unnamed.MediaUtils;

/**
 * A call's big show: its kind (BigShowType's number), its picture (a media id), what its kind needs
 * in the extension ("uid" of the contact to add, "jumpUrl" of the page to open, "statistic", the
 * event its showing is counted under) and the phone number found for the contact.
 */
public class BigShowObject implements Serializable {
    public int type;
    public String mediaId;
    public Map<String, String> extension;
    public String phoneNum;

    /** The event the showing is counted under; null for none. */
    public String getStatistic() {
        return extension == null ? null : extension.get("statistic");
    }

    /** The url of the show's picture; null without one. */
    public String getUrlFromMediaId() {
        return MediaUtils.getMediaUrl(mediaId);
    }
}
