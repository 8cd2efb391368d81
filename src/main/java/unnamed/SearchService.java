package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.search.model.idl.models.ActionParam;
import com.alibaba.android.search.model.idl.objects.ActionResultObject;
import com.alibaba.android.search.server.SearchActionServer;

/** The search service's client: sends a search action as the signed-in person. */
public final class SearchService {
    private static final SearchService INSTANCE = new SearchService();

    public static SearchService getInstance() {
        return INSTANCE;
    }

    public void doSearchAction(ActionParam param, ApiEventListener<ActionResultObject> listener) {
        ActionResultObject result = SearchActionServer.get().doAction(
                AppContextHolder3.getInstance().account.getCurrentUid(), param);
        if (listener != null) {
            listener.onDataReceived(result);
        }
    }
}
