package com.alibaba.android.dingtalk.userbase.idl;

/**
 * An identity tag of a person in a certified org, as the user service answers it: its text, its
 * icon (a media id) and the page it opens.
 */
public class OrgIdentityIconModel {
    public String text;
    public String mediaId;
    public String targetUrl;
}
