package com.alibaba.android.dingtalk.userbase;

/**
 * Constants of the contact module.
 */
public class UserConsts {
    /** Where the local (phone) contacts page is opened from. */
    public enum LocalContactJumpSource {
        CONTACT_FRAGMENT
    }
}
