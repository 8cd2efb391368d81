package com.alibaba.laiwang.tide.share.business;

/**
 * What a share panel shows of a unit: the key its configs and clicks go under, its title and its
 * icon (an icon font, else a picture url or media id, else a drawable resource).
 */
public class ShareUnitInfo {
    private final String shareKey;
    private final String title;
    private final int icon;
    private final String iconUrl;
    private final String iconFont;

    public ShareUnitInfo(String shareKey, String title, int icon, String iconUrl, String iconFont) {
        this.shareKey = shareKey;
        this.title = title;
        this.icon = icon;
        this.iconUrl = iconUrl;
        this.iconFont = iconFont;
    }

    public String getShareKey() {
        return shareKey;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconFont() {
        return iconFont;
    }
}
