package com.alibaba.android.teleconf.mozi.view.toast;

/**
 * The meeting screen's toast: a short notice over the meeting, from a string resource or a text.
 */
public interface IToast {
    void commonNotify(int res);

    void commonNotify(String text);

    void commonStringNotify(String text);

    void commonStringNotifyWithMaxLine(String text, int maxLine);
}
