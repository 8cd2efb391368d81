package com.alibaba.android.user.idl.models.circle;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: one content of a person's circle feed, as their profile shows it
 * (its picture's media id; "video" for a video).
 */
public final class ProfileFeedContent {
    @FieldId(1)
    public String mediaId;
    @FieldId(2)
    public String contentType;
}
