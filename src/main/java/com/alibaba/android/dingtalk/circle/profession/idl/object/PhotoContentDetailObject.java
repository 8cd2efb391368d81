package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** A post of photos. */
public class PhotoContentDetailObject implements Serializable {
    public List<PhotoObject> photos;
}
