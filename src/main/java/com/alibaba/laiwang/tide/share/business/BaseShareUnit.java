package com.alibaba.laiwang.tide.share.business;

/** One place a share can go (a chat, another app, SMS), shown under its title. */
public class BaseShareUnit {
    public final String title;
    /** How the unit shows in a share panel; a unit made by its title alone has no key and no icon. */
    protected ShareUnitInfo shareUnitInfo;
    /** The panel shows the unit dimmed and does not share to it. */
    protected boolean defaultDisable;
    /** A red dot (over a badge) marks the unit as new. */
    protected boolean showRedDot;
    protected String badge;
    protected String subTitle;

    public BaseShareUnit(String title) {
        this.title = title;
        this.shareUnitInfo = new ShareUnitInfo(null, title, 0, null, null);
    }

    public ShareUnitInfo getShareUnitInfo() {
        return shareUnitInfo;
    }

    public boolean isDefaultDisable() {
        return defaultDisable;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public String getBadge() {
        return badge;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
