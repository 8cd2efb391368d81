package com.alibaba.android.dingtalk.userbase.extensionpoint;

import android.app.Activity;
import android.view.View;

/**
 * The name card's custom entry (the "customNameCard" slot): a view beside the nick and one in
 * place of the edit button, each inflated into the card's extension stubs, bound to the person
 * shown.
 */
public interface EpIProfileNameCardMenu {
    /** What the card offers the entry: its screen and its two inflated views. */
    interface ProfileNameCardContext {
        Activity getActivity();

        <T extends View> T getNickExtInflateView(T view, int resId);

        <T extends View> T getEditBtnExtInflateView(T view, int resId);
    }

    boolean isVisible();

    boolean isEnabled();

    int getNickLayoutId();

    int getNickInflatedId();

    int getEditBtnLayoutId();

    int getEditBtnInflatedId();

    void setNameCardContext(ProfileNameCardContext context);

    void bindEntry(ProfileNameCardEntryObject entry);
}
