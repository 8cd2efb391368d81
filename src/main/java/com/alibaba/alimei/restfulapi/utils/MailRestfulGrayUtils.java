package com.alibaba.alimei.restfulapi.utils;

/** The mail client's gray (staged) switches; those rolled out are on. */
public class MailRestfulGrayUtils {

    /** A refused attachment download shows the server's own message. */
    public static boolean isToastForbidDownloadAttachmentEnabled() {
        return true;
    }
}
