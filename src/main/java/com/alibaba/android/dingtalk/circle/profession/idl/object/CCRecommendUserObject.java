package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A person the feed recommends following. */
public class CCRecommendUserObject implements Serializable {
    public long uid;
    public boolean beenFollowed;
    public String relationDetail;
}
