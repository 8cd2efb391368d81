package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * One picture of a conversation's icon: a person's avatar (its media id) and the nick shown when it has none.
 */
public class UserIconObject implements Serializable {
    public String mediaId;
    public String nick;
}
