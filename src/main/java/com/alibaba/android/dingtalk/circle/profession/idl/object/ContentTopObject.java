package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** Why a post is recommended, shown over it: a short title with an icon. */
public class ContentTopObject implements Serializable {
    public String title;
    public String iconMediaId;
}
