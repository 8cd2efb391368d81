package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageRequest;

/** The profile page asked for, on the client. */
public class UserProfilePageRequestObject {
    public long uid;
    public String mobile;
    public String staffId;
    public long orgId;
    public String uidCipher;
    /** The interconnect domain and the avatar url it is asked with. */
    public java.util.Map<String, String> interconnect;


    public static UserProfilePageRequest toIdl(UserProfilePageRequestObject object) {
        if (object == null) {
            return null;
        }
        UserProfilePageRequest request = new UserProfilePageRequest();
        request.uid = object.uid;
        request.mobile = object.mobile;
        request.staffId = object.staffId;
        request.orgId = object.orgId;
        request.uidCipher = object.uidCipher;
        return request;
    }
}
