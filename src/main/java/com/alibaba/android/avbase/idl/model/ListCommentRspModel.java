package com.alibaba.android.avbase.idl.model;

import java.util.List;

/** A page of a room's comments, with the comments pinned at its top. */
public class ListCommentRspModel {
    public List<InteractCommentModel> commentList;
    public TopCommentModel topComment;
}
