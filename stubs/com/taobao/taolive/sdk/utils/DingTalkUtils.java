// Stands in for the push/play SDK's helper that encrypts a play url or address list before it is
// written to the log; here the text is written as it is.
package com.taobao.taolive.sdk.utils;

public final class DingTalkUtils {
    private DingTalkUtils() {
    }

    public static String encrypt(String text) {
        return text;
    }
}
