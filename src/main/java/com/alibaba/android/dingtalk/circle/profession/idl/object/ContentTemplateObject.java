package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** The template a post is drawn with ("MATE_PROFILE", "DOUBLE_COLUMN", "VIDEO_SLIP", ...). */
public class ContentTemplateObject {
    public String templateId;
}
