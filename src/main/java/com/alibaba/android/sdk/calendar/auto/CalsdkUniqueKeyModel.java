package com.alibaba.android.sdk.calendar.auto;

/**
 * The calendar SDK's key of one event: the folder it lives in and its unique id.
 */
public class CalsdkUniqueKeyModel {
    public String folderId;
    public String uniqueId;
}
