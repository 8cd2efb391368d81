/*
 * Receives the result of a user-identity request and hands a non-null
 * CCGetUserIdentityResponseObject to the tab presenter's view through
 * onFetchJuvenileModelCompleted. A null result and an exception are only logged, so the view gets
 * no callback on failure.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.Logger3;

public final class JuvenileModelListener implements ApiEventListener {
    final CircleTabPresenter presenter;

    public JuvenileModelListener(CircleTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataReceived(Object object) {
        CCGetUserIdentityResponseObject result = (CCGetUserIdentityResponseObject) object;
        if (result == null) {
            Logger3.log("fetchJuvenileModel onDataReceived result == null");
            return;
        }

        // Only a null view is skipped; unlike other view callbacks in this package, isActive is
        // not checked here.
        if (presenter.view != null) {
            presenter.view.onFetchJuvenileModelCompleted(result);
        }
        Logger3.log("fetchJuvenileModel success: ", result.toString());
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        Logger3.log("fetchJuvenileModel failed errorCode: ", errorCode, " errorMsg: ", reason);
    }
}
