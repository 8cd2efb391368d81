/*
 * Default implementation of the doc-sign service obtained through ServiceLocator. Every operation
 * ignores its inputs and immediately reports failure to the listener with empty code and message
 * strings.
 */
package com.alibaba.android.component.docsign;

import android.content.Context;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.component.docsign.model.RealmSubscribeParamModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.BaseConfig;
import unnamed.CachedResponse;
import unnamed.IndexHolder;
import unnamed.Payload;
import unnamed.ServiceLocator;

public class IDocSignInterface extends BaseConfig {

    public static IDocSignInterface getInstance() {
        return ServiceLocator.getInstance().get(IDocSignInterface.class);
    }

    public IDocSignInterface() {
        super();
    }

    /**
     * The flag is handed unchanged to BaseConfig.
     */
    public IDocSignInterface(boolean isStub) {
        super(isStub);
    }

    /**
     * sign document
     */
    public void signDocument(final Context context, final DocSignParamModel docSignParamModel, final ApiEventListener<Payload> listener) {
        // onException runs synchronously on the caller's thread, so listener must be non-null and
        // must expect the failure before this method returns.
        listener.onException("", "");
    }

    /**
     * subscribe realm channel
     */
    public void subscribeRealm(final Context context, final RealmSubscribeParamModel subscribeParamModel, final ApiEventListener<CachedResponse> listener) {
        listener.onException("", "");
    }

    /**
     * query doc sign
     */
    public void queryDocSign(final ApiEventListener<IndexHolder> listener) {
        listener.onException("", "");
    }
}
