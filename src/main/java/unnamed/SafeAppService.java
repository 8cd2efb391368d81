package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.lightapp.runtime.idl.SafeAppIService;

import java.util.List;

/**
 * The client of the server's app check: which of the JS APIs (by id) a page of an org's app may call.
 */
public final class SafeAppService {

    /** The ids among those asked that the app (its agent in the org of the corp id) was granted, to the listener. */
    public void getJSAPIMethodsBySafeApp(long agentId, String corpId, String url, List<Long> jsapiIds, int oaTitle,
            ApiEventListener<List<Long>> listener) {
        ServiceLocator3.getService(SafeAppIService.class).getJSAPIMethodsBySafeApp(agentId, corpId, url, jsapiIds, oaTitle,
                new ApiEventCallback<List<Long>, List<Long>>(listener) {
                    @Override
                    public List<Long> convert(List<Long> ids) {
                        return ids;
                    }
                });
    }
}
