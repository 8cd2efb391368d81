package com.alibaba.android.user.idl.models.circle;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: asks for the state of a person's circle feed (by uid, mobile or
 * uid cipher), with how many of its contents to give and where it is asked from.
 */
public final class ProfileFeedStatusRequest {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public Integer contentSize;
    @FieldId(3)
    public String mobile;
    @FieldId(4)
    public String uidCipher;
    @FieldId(5)
    public String invokeScene;
}
