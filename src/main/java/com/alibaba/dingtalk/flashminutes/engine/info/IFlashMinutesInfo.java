package com.alibaba.dingtalk.flashminutes.engine.info;

/** What the detail screen shows of a minutes record besides its transcript. */
public interface IFlashMinutesInfo {
    String getTitle();

    /** The server's notice about the record (storage expiring, say); null when none. */
    String getAlertMessage();

    /** The record's keywords, as the server found them. */
    java.util.List<String> getKeywords();

    /** Whether the record's media were deleted. */
    boolean hasDeleted();
}
