package com.alibaba.android.user.idl.models.circle;

/** The feed status of a profile. */
public class ProfileFeedStatusResponse {
}
