package com.alibaba.android.dingtalk.userbase.extensionpoint;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * The profile a name card's bottom entry is bound to, and the viewer's relation to it.
 */
public class ProfileEntryObject {
    public boolean isSelf;
    public boolean isFriend;
    public boolean isInterconnect;
    public long uid;
    public String mobile;
    public UserProfileExtensionObject userObject;
    public boolean forbiddenAddFriend;
    public FriendRequestObject.FriendRequestSource friendRequestSource;
    public boolean needNavHome;
    public String nick;
    public String sourceTitle;
    public boolean addCustomer;
    public UserProfileExtensionObject currentUserObject;
    public long orgId;
    public String corpId;
    public String relationComingCid;
    public String uidCipher;
    public boolean hideActionIfStranger;
    public boolean isLocalContact;
    public String localName;
    public boolean isExternal;
    public boolean isCustomer;
}
