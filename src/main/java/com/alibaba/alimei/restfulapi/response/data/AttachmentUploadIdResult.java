package com.alibaba.alimei.restfulapi.response.data;

/** The id an upload of a file goes under, or the code of why none was given (3 or 18: bad token, 15: expired). */
public class AttachmentUploadIdResult {
    private int code;
    private String uploadid;

    public int getCode() {
        return code;
    }

    public String getUploadid() {
        return uploadid;
    }
}
