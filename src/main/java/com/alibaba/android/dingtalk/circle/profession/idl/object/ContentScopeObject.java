package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** Who can see a post, as its time row says it. */
public class ContentScopeObject implements Serializable {
    public String iconMediaId;
    public String message;
}
