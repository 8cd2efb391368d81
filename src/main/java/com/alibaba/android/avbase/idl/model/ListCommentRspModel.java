package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A page of a room's comments, with the comments pinned at its top. */
public class ListCommentRspModel {
    @FieldId(1)
    public List<InteractCommentModel> commentList;
    @FieldId(2)
    public TopCommentModel topComment;
}
