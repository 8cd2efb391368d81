// Stands in for the maker's legacy beauty library: its texture formats.
package com.taobao.xsandroidcamerademo;

public final class FilterConstants {
    public static final int Format_RGBA = 1;
}
