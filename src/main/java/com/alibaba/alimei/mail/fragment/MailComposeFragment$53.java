/*
 * SDK callback for loading the mail HTML body from the server. It logs the outcome and hands the
 * UI work to runnables posted on the activity's UI thread. Success passes the HTML on to be stored
 * and shown, and failure commits a monitor failure and updates the quoted bar.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.perf.MonitorPriority;

import unnamed.CMailLogger;
import unnamed.MonitorUtils;
import unnamed.StringUtils2;

final class MailComposeFragment$53 implements SDKListener<Object> {
    final MailComposeFragment fragment;

    MailComposeFragment$53(MailComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(Object obj) {
        final String htmlResult = (String) obj;
        // Size is the byte length from String.getBytes, not the character count, and is 0 for null
        // or empty. For example, "abc" gives 3.
        long htmlResultSize = TextUtils.isEmpty(htmlResult) ? 0 : (long) htmlResult.getBytes().length;
        CMailLogger.logInfo("MailComposeFragment", StringUtils2.concat("loadMailHtmlBodyFromServer success, hasData: ", String.valueOf(!TextUtils.isEmpty(htmlResult)), ", html body from server size: ", String.valueOf(htmlResultSize)));
        // Success also needs isAdded, while the failure path checks only isDestroyed and a
        // non-null activity.
        if (!this.fragment.isDestroyed() && this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.getActivity().runOnUiThread(new MailComposeFragment$53$2(this, htmlResult));
        }
    }

    public final void onException(AlimeiSdkException exception) {
        // The failure metric and the log entry are recorded before the lifecycle check, so they
        // are written even when the fragment is gone.
        MonitorUtils.commitFailure(MonitorPriority.High, "CMail", "mail.maildetail.appear");
        CMailLogger.logException("MailComposeFragment", exception);
        if (!this.fragment.isDestroyed() && this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new MailComposeFragment$53$1(this));
        }
    }
}
