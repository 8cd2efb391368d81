/*
 * Runnable that passes the stored notice conversation id to the presenter's view when it runs.
 */
package com.alibaba.android.dingtalkim.session;

final class SessionPresenterV4$17 implements Runnable {
    final String noticeCid;
    final SessionPresenterV4 presenter;

    SessionPresenterV4$17(SessionPresenterV4 presenter, String str) {
        this.presenter = presenter;
        this.noticeCid = str;
    }

    @Override
    public final void run() {
        // The id is passed exactly as given; it is not checked first.
        this.presenter.view.updateNoticeCid(this.noticeCid);
    }
}
