package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A media that is fetched with the viewer's rights, by its id. */
public class AuthMediaObject implements Serializable {
    public String authMediaId;
}
