package com.alibaba.android.user.idl.models.circle;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of the user service: the state of a person's circle feed: whether it is open, its
 * latest contents, whether the person ever posted ("true"), how many visited it, and the pages of
 * their circle profile and of a new post.
 */
public final class ProfileFeedStatusResponse {
    @FieldId(1)
    public Boolean opened;
    @FieldId(2)
    public List<ProfileFeedContent> contents;
    @FieldId(3)
    public String hasSendFeed;
    @FieldId(4)
    public Long visitorNum;
    @FieldId(5)
    public String circleUserProfileUrl;
    @FieldId(6)
    public String kanKanEntranceCreateSchema;

    /** The visitors counted; 0 when the answer names none. */
    public long getVisitorNum() {
        return visitorNum == null ? 0L : visitorNum;
    }
}
