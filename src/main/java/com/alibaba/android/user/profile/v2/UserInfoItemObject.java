package com.alibaba.android.user.profile.v2;

/**
 * One row of the profile page's information list.
 */
public class UserInfoItemObject {

    public enum UserInfoItemType {
        COMMON, ORG_MEDAL_LIST
    }

    public final UserInfoItemType type;
    public long orgId;
    public boolean needWaterMarkBg;
    public java.util.List<String> mMediaIdList;
    public android.view.View.OnClickListener mListener;

    public UserInfoItemObject(UserInfoItemType type) {
        this.type = type;
    }
}
