package com.alibaba.android.dingtalkui.actionsheet;

/**
 * How an action sheet item is drawn: the colour of its text. A style may give its look as
 * resources instead (its content's and footnote's text size and colour, its icon's colour; 0 for
 * none): the text colour is then its content's colour resource.
 */
public interface DtActionSheetItemStyleInterface {
    default int getTextColor() {
        return unnamed.AppContextHolder3.getInstance().getContext().getResources().getColor(getContentTextColorRes());
    }

    default int getContentTextSizeRes() {
        return 0;
    }

    default int getContentTextColorRes() {
        return 0;
    }

    default int getFootnoteTextSizeRes() {
        return 0;
    }

    default int getFootnoteTextColorRes() {
        return 0;
    }

    default int getIconFontColorRes() {
        return 0;
    }
}
