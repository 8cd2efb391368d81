package com.alibaba.android.user.idl.models.circle;

/** Asks for the feed status of a profile. */
public class ProfileFeedStatusRequest {
}
