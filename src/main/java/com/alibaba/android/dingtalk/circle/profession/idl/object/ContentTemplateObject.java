package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** The template a post is drawn with ("MATE_PROFILE", "DOUBLE_COLUMN", "VIDEO_SLIP", ...). */
public class ContentTemplateObject implements Serializable {
    public String templateId;
}
