package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentDisplayStyleModel;

import java.io.Serializable;

/** How a feed lays its posts out: "singleRow" shows each post with its likes and comments under it. */
public class ContentDisplayStyleObject implements Serializable {
    public String displayStyle;
    /** The feed's kind: "recommend", "workmate", ... */
    public String categoryType;
    /** "thin" draws thin lines between posts. */
    public String dividerStyle;
    /** The feed shows the posts being sent from here at its head. */
    public boolean showSendingProgress;
    public boolean hideAuthor;
    public boolean hideCreateTime;
    public boolean hideUserAction;
    public boolean hideFollowButton;
    public boolean showSendIcon;
    public int iconSendBgColor;
    public String iconSendMediaId;
    /** The pages a new post and the person's own posts open on; empty for the default ones. */
    public String iconSendNavUrl;
    public String profileUrl;
    /** The pull-to-refresh header's tips while loading, pulling and ready to let go. */
    public String loadingTip;
    public String scrollDownTip;
    public String loosenTip;

    /** The style as sent to the server; null for null. */
    /** A video-slip style scrolls its feed a page (one video) at a time. */
    public static boolean isPagingScrollType(ContentDisplayStyleObject object) {
        return object != null && "videoSlip".equals(object.displayStyle);
    }

    public static ContentDisplayStyleModel fromObject(ContentDisplayStyleObject object) {
        if (object == null) {
            return null;
        }
        ContentDisplayStyleModel model = new ContentDisplayStyleModel();
        model.displayStyle = object.displayStyle;
        model.iconSendNavUrl = object.iconSendNavUrl;
        return model;
    }

    /** The object of the server's answer; null for null. */
    public static ContentDisplayStyleObject fromIdl(ContentDisplayStyleModel model) {
        if (model == null) {
            return null;
        }
        ContentDisplayStyleObject object = new ContentDisplayStyleObject();
        object.displayStyle = model.displayStyle;
        object.iconSendNavUrl = model.iconSendNavUrl;
        return object;
    }
}
