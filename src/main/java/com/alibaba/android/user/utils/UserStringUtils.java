package com.alibaba.android.user.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins the texts of a list's items.
 */
public final class UserStringUtils {
    private UserStringUtils() {
    }

    /** The text of an item. */
    public interface PivotFieldProvider {
        String get(Object input);
    }

    /** The items' texts joined by the separator, empty texts left out; an empty list gives "". */
    public static String join(List list, String separator, PivotFieldProvider provider) {
        StringBuilder joined = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (Object item : list) {
            String text = provider.get(item);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(text);
        }
        return joined.toString();
    }
}
