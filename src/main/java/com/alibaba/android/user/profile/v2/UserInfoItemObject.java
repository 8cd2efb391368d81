package com.alibaba.android.user.profile.v2;

/**
 * One row of the profile page's information list.
 */
public class UserInfoItemObject {
}
