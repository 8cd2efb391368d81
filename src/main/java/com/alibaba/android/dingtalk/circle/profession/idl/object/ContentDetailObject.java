package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** What a post holds; contentType tells the kinds apart. */
public class ContentDetailObject implements Serializable {
    public int contentType;
    public VideoContentDetailObject videoContent;
    public RichContentDetailObject richContent;
    public PhotoContentDetailObject photoContent;
    public LinkContentDetailObject linkContent;
    public RecommendUserListContentObject recommendUserListContent;
    public ListContentObject listContent;
    public VideoColumnContentDetailObject videoColumnContent;
    /** The page a tap on the post opens. */
    public String detailUrl;
    public ActionListContentObject actionListContent;
}
