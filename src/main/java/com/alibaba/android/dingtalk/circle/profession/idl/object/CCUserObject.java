package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post's author as the feed shows them. */
public class CCUserObject implements Serializable {
    public long uid;
    public boolean beenFollowed;
    public String nick;
    public String avatarMediaId;
    public String profileUrl;
    public String title;
    public String mateRelation;
    public boolean isMyself;
    /** The author is not shown on the post. */
    public boolean hidden;
}
