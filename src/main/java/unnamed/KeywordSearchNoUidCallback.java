package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.SearchKeywordResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hands the user found by keyword (uid and mobile) to the listener; none when nobody was found. */
public final class KeywordSearchNoUidCallback extends ApiEventCallback<SearchResultModel, SearchKeywordResultModel> {
    public KeywordSearchNoUidCallback(UserProfileRpc rpc, ApiEventListener<SearchResultModel> listener) {
        super(listener);
    }

    @Override
    public SearchResultModel convert(SearchKeywordResultModel model) {
        if (model == null) {
            return null;
        }
        SearchResultModel result = new SearchResultModel();
        result.uid = NumberUtils.parseLong(model.uid, 0L);
        result.mobile = model.mobile;
        return result;
    }
}
