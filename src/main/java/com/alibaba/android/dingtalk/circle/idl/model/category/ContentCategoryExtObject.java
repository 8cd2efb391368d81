package com.alibaba.android.dingtalk.circle.idl.model.category;

import java.io.Serializable;

/** What a category carries beside its name and style. */
public class ContentCategoryExtObject implements Serializable {
    /** "Y" for the category shown first. */
    public String defaultView;
    /** A page (mini app) shown in place of the category's posts. */
    public String contentLink;
    /** "Y" while the tab has news; "N" otherwise. */
    public String hasRedPoint;
    /** What pops up when the tab is first shown: "follow" or "interest" (with its url). */
    public String popUpType;
    public String popUpUrl;
}
