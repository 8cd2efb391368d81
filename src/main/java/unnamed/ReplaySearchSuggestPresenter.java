/*
 * Fetches search suggestions for the replay records of one cid and passes them to the view.
 * loadSuggest builds a request from the stored cid and the keyword and sends it through the live
 * record service. The reply arrives on the UI thread, where the view receives either the
 * suggestion list or null.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.client.LiveRecordService;
import com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsSuggestRspModel;
import com.alibaba.android.dingtalk.live.ui.replay.search.ReplaySearchSuggestContract;
import com.alibaba.wukong.Callback;

public final class ReplaySearchSuggestPresenter implements ReplaySearchSuggestContract.Presenter {
    private final String cid;
    private final ReplaySearchSuggestContract.View view;

    public ReplaySearchSuggestPresenter(ReplaySearchSuggestContract.View view, String cid) {
        this.view = view;
        this.cid = cid;
    }

    @Override
    public void loadSuggest(String searchKey) {
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object data) {
                SearchLiveRecordsSuggestRspModel model = (SearchLiveRecordsSuggestRspModel) data;
                LogHelper.logLive("ReplaySearchSuggestPresenter-onSuccess: model null is ", model == null);
                // A successful reply without a model leaves the view untouched, unlike a failure.
                if (model != null) {
                    view.onGetSuggest(model.suggestList);
                }
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("ReplaySearchSuggestPresenter-onException: code=", code, ";reason=", reason);
                // Null signals that there are no suggestions, so the view's onGetSuggest must
                // accept null.
                view.onGetSuggest(null);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };

        SearchLiveRecordsSuggestReqModel reqModel = new SearchLiveRecordsSuggestReqModel();
        reqModel.cid = cid;
        reqModel.keyword = searchKey;
        LogHelper.logLive("ReplaySearchSuggestPresenter-loadSuggest: mCid = ", cid, "; keyword = ", searchKey);
        // The UI-thread callback is passed through SearchLiveRecordsSuggestCallback to the RPC call. Each keyword
        // triggers its own independent request.
        SearchLiveRecordsSuggestCallback rpcCallback = new SearchLiveRecordsSuggestCallback(LiveRpcUtils.wrapCallbackOnUi(callback));
        // Nothing here records which keyword is current, so each reply goes to the view in
        // whatever order it arrives.
        ServiceLocator3.get(LiveRecordService.class).searchLiveRecordsSuggest(reqModel, rpcCallback);
    }
}
