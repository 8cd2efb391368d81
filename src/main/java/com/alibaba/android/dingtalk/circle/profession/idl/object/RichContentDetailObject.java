package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** A post of text with photos. */
public class RichContentDetailObject implements Serializable {
    public String title;
    public String text;
    public List<PhotoObject> photos;
}
