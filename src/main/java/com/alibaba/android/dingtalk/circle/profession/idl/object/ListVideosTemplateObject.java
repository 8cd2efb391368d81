package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** How a post of several videos plays them. */
public class ListVideosTemplateObject implements Serializable {
    public String videoPlayType;
}
