package com.alibaba.android.dingtalk.circle.export;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryModel;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import unnamed.Logger3;
import unnamed.TradeInfo;

/** Loads a trade feed's industry (its header's banner and functions) for the trade app and hands it to the header. */
public final class TradePresenter {
    public interface IView {
        void onTradeFunctionCompleted(TradeInfo data, boolean isCache);
    }

    final String appId;
    private final IView view;

    public TradePresenter(String appId, IView view) {
        this.appId = appId;
        this.view = view;
    }

    /** The handler of the server's answer: the header gets it on the main thread, as fresh data. */
    public RequestCallback<ContentIndustryModel> createIndustryCallback() {
        return new RequestCallback<ContentIndustryModel>() {
            @Override
            public void onLoadSuccess(ContentIndustryModel result) {
                view.onTradeFunctionCompleted(TradeInfo.fromIdl(result), false);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                Logger3.log("TradePresenter", "fetch industry of ", appId, " failed: ", code, " ", reason);
            }
        };
    }
}
