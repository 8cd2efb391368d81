package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** How a feed lays its posts out: "singleRow" shows each post with its likes and comments under it. */
public class ContentDisplayStyleObject {
    public String displayStyle;
}
