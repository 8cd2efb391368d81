/*
 * Gives mail fragments shared helpers that open pages under a fixed URL prefix and look up typed
 * views.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.dingtalk.cmailbase.mail.BaseMailFragment;

import unnamed.PageRouter;
import unnamed.ViewFinder;

public abstract class MailBaseFragment extends BaseMailFragment {
    /**
     * s is appended with no separator, so it must supply its own leading slash.
     */
    public final void openPage(final String s, final Bundle bundle) {
        PageRouter.openUrl(this, "app://qr.example" + s, bundle);
    }

    public final void openPageInPlace(final String s, final Bundle bundle) {
        PageRouter.openUrlInPlace(this, "app://qr.example" + s, bundle);
    }

    /**
     * The cast is unchecked, so a wrong T fails at the call site.
     */
    protected static <T extends View> T findViewById(final View view, final int n) {
        return (T) ViewFinder.find(view, n);
    }
}
