package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** A post made of other posts. */
public class ListContentObject implements Serializable {
    public List<ContentObject> contentModels;
}
