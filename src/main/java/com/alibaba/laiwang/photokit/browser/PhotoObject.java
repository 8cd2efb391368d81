package com.alibaba.laiwang.photokit.browser;

import java.io.Serializable;
import java.util.Map;

/**
 * A picture or video shown by the browser and the grids: its id, where it loads from, when it was
 * sent (data) and by whom. Two objects are the same picture when id and url agree.
 */
public class PhotoObject implements Serializable {

    public long id;
    public String url;
    public String smallUrl;
    public String bigUrl;
    public String originUrl;
    public long data;
    public long uid;
    public String name;
    public String filename;
    /** The picture's width and height, when known. */
    public com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator.Size size;
    public String mediaId;
    public int type;
    public int picFlag;
    public long picSize;
    public long duration;
    public int orientation;
    public boolean selfSend;
    public String authCode;
    public String authMediaId;
    public java.util.HashMap<String, String> extension;
    public Map<String, String> urlParams;
    public Map<String, String> urlHeader;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoObject)) {
            return false;
        }
        PhotoObject other = (PhotoObject) o;
        return id == other.id && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + (url == null ? 0 : url.hashCode());
    }
}
