package com.selrovel.protocol.util;

import java.util.Iterator;

/**
 * String helpers of the long-connection library.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getAppendString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(Iterator<?> iterator, char separator) {
        StringBuilder sb = new StringBuilder();
        while (iterator != null && iterator.hasNext()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(iterator.next());
        }
        return sb.toString();
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
