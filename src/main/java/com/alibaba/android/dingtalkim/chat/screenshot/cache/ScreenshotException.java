package com.alibaba.android.dingtalkim.chat.screenshot.cache;

/**
 * A screenshot's capture that could not be kept, with the code of what failed.
 */
public class ScreenshotException extends Exception {
    public final int code;

    public ScreenshotException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The message's parts joined by spaces. */
    public static ScreenshotException newException(int code, String... parts) {
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        return new ScreenshotException(code, message.toString());
    }
}
