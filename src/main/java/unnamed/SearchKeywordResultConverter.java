/*
 * Converts a keyword search reply into a SearchResultModel that holds only the uid and the mobile
 * number. A null reply converts to null.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.SearchKeywordResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class SearchKeywordResultConverter extends ApiEventCallback<SearchResultModel, SearchKeywordResultModel> {
    private final UserProfileRpc rpc;

    public SearchKeywordResultConverter(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }

    @Override
    public final SearchResultModel convert(SearchKeywordResultModel searchKeywordResultModel) {
        SearchKeywordResultModel model = searchKeywordResultModel;
        if (model == null) {
            return null;
        }
        SearchResultModel searchResultModel = new SearchResultModel();
        // The string uid is parsed by NumberUtils.toLong, with 0L passed as the default value.
        searchResultModel.uid = NumberUtils.toLong(model.uid, 0L);
        searchResultModel.mobile = model.mobile;
        return searchResultModel;
    }
}
