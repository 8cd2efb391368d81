package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/**
 * What the viewer noted on a person: tags, a business description and its picture.
 */
public class MarkObject {
    public List<String> tags;
    public String remark;
    public String picUrl;
}
