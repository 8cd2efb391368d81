// Stands in for the mini-app engine's (nebulax) store of the app models it has downloaded; kept in memory.
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInfoStorage {
    private static final AppInfoStorage INSTANCE = new AppInfoStorage();
    private final Map<String, AppModel> models = new ConcurrentHashMap<>();

    public static AppInfoStorage getInstance() {
        return INSTANCE;
    }

    public AppModel getAppInfo(AppInfoQuery query) {
        return query == null || query.getAppId() == null ? null : models.get(query.getAppId());
    }

    public void saveAppInfo(String appId, AppModel model) {
        models.put(appId, model);
    }
}
