package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** How a post's comments are handled: "TOP" puts new comments first. */
public class ContentOperationObject implements Serializable {
    public String newCommentPosition;
    public CustomEmotionActionObject customEmotionActionModel;
}
