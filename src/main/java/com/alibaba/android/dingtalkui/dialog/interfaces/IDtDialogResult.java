package com.alibaba.android.dingtalkui.dialog.interfaces;

/**
 * Gets what a dialog's person entered or chose.
 */
public interface IDtDialogResult<T> {
    void onDataResult(T data);
}
