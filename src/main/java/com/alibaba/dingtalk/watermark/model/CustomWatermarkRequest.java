package com.alibaba.dingtalk.watermark.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A custom watermark camera opened for a conversation of an org.
 */
public class CustomWatermarkRequest implements Serializable {
    public String cid;
    public String corpId;
    public Map<String, String> extraParams;
}
