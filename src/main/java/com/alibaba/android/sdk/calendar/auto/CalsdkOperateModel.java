package com.alibaba.android.sdk.calendar.auto;

/**
 * What the device did to an event: its unique id and the operation ("delete" takes it away, others keep it).
 */
public class CalsdkOperateModel {
    public String uniqueId;
    public String operation;
}
