/*
 * Turns hex colour strings into ints and builds left-to-right GradientDrawables from lists or
 * arrays of them. Both gradient builders repeat a lone colour to make two stops and parse each
 * entry through parseColor with 0 as fallback, so an unreadable entry becomes colour 0 instead of
 * failing.
 */
package com.taobao.android.dinamicx.widget.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DXColorTools {
    /**
     * Skips the first character whatever it is, keeps only hex digits from positions 1 to 8, and
     * parses only when 6 or 8 digits remain (RGB or ARGB). Example: "#FF00AA" becomes "#ff00aa"
     * and parses; "#FFF" leaves 3 digits and returns defaultColor; "#123456789" is cut to 8 digits
     * and parses as ARGB.
     */
    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.length() <= 0) {
            return defaultColor;
        }

        if (color.length() > 0) {
            color = color.toLowerCase(Locale.SIMPLIFIED_CHINESE);
            StringBuilder builder = new StringBuilder("#");
            for (int index = 1; index < 9; index++) {
                if (index < color.length()) {
                    char ch = color.charAt(index);
                    if (ch >= '0' && ch <= '9'
                                  || ch >= 'a' && ch <= 'f'
                            ) {
                        builder.append(ch);
                    }
                }
            }

            color = builder.toString();

            if (color.length() == 7 ||
                    color.length() == 9/*支持ARGB*/
                    ) {
                return Color.parseColor(color);
            }

        }

        return defaultColor;
    }

    public static GradientDrawable getGradientDrawable(List<String> list) {
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                // Mutates the caller's list in place, so a one-colour list comes back holding two
                // equal entries.
                list.add(list.get(0));
            }

            String[] array = list.toArray(new String[list.size()]);
            return getGradientDrawable(array);
        }
        return null;
    }

    public static GradientDrawable getGradientDrawable(String[] array) {
        if (array != null && array.length > 0) {
            if (array.length == 1) {
                array = new String[]{array[0], array[0]};
            }

            List<Integer> colorList = new ArrayList<>();
            for (String str : array) {
                // The instanceof test is also false for a null entry, so nulls reach parseColor as
                // null and become 0.
                int tempColor = DXColorTools.parseColor(str instanceof String ? (String) str : null, 0);
                colorList.add(tempColor);
            }

            int[] colors = new int[colorList.size()];
            for (int index = 0; index < colors.length; ++index) {
                colors[index] = colorList.get(index);
            }
            return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }

        return null;
    }
}
