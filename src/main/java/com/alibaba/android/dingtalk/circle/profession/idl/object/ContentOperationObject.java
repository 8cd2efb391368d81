package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** How a post's comments are handled: "TOP" puts new comments first. */
public class ContentOperationObject implements Serializable {
    public String newCommentPosition;
    /** The scene to load the rest of the post in (its video, say) when the feed only had part of it. */
    public String loadMoreScene;
    /** What the post's detail shows: "VIDEO" opens the video page. */
    public String detailType;
    public CustomEmotionActionObject customEmotionActionModel;
    public ContentActionPointObject contentActionPoint;
}
