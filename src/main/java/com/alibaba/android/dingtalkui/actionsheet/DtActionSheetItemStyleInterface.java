package com.alibaba.android.dingtalkui.actionsheet;

/**
 * How an action sheet item is drawn: the colour of its text.
 */
public interface DtActionSheetItemStyleInterface {
    int getTextColor();
}
