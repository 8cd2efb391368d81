package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** An action in a post's action list, such as subscribing to a category. */
public class ActionContentDetailObject implements Serializable {
    public String categoryId;
    public boolean hasSubscribed;
}
