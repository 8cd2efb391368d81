package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.util.List;

/** Posts the server recommends beside one post. */
public class FetchPostContentResponseObject {
    public List<ContentObject> contents;
}
