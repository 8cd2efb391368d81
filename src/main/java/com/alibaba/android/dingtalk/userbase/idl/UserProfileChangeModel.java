package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

import java.util.Map;

/**
 * IDL model of the user sync (SYNC_A stream "16", type 16130): a person's profile changed on the
 * server, with its new version; a profile notice of type 2 carries the profile's changed extension.
 */
public final class UserProfileChangeModel {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public Long version;
    @FieldId(3)
    public Map<String, String> extension;
}
