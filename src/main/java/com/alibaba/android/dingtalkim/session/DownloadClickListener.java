/*
 * Dialog button handler that ignores which button was pressed and always opens the fixed download
 * page through WebViewInterface, using the fragment's activity as the host.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final SessionFragmentImplV4 fragment;

    DownloadClickListener(SessionFragmentImplV4 v) {
        this.fragment = v;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewInterface.getInstance().openUrl(this.fragment.getActivity(), "https://h5.dingtalk.com/base/download.html", null);
    }
}
