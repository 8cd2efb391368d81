package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * A badge hung on a post: its kind ("REF_CIRCLE" the circle it came from, "PLATE" its board), what
 * it says, its icons and where a tap leads.
 */
public class ContentPendantObject implements Serializable {
    public String type;
    public String title;
    public String subTitle;
    public String link;
    public String iconMediaId;
    public String subIconMediaId;
    /** Shown on the post's time row rather than under its name. */
    public boolean inTimeView;
    /** An ad shown with its details opened out, kept so a row bound again shows it alike. */
    public boolean highlight;
}
