package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post that shares a link: the link's picture. */
public class LinkContentDetailObject implements Serializable {
    public String mediaId;
}
