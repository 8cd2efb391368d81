package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

/** A link card as shown: the page's url, title, text and picture, and the text it was found in (sourceLink). */
public class SNLinkContentObject implements Serializable {
    public String shareUrl;
    public String title;
    public String text;
    public String mediaId;
    public String sourceLink;
}
