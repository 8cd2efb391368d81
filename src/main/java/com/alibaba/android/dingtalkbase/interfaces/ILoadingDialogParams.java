package com.alibaba.android.dingtalkbase.interfaces;

/**
 * How a screen wants its loading dialog drawn.
 */
public interface ILoadingDialogParams {
    int getLoadDialogTheme();
}
