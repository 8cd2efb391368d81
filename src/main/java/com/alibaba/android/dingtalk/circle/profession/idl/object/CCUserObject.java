package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post's author as the feed shows them. */
public class CCUserObject implements Serializable {
    public long uid;
    public boolean beenFollowed;
}
