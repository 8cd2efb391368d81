package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.lightapp.runtime.pull.IMiniProgramProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The person's pull-down lists of mini apps ("mine", "recent"), kept by app id in list order, and the
 * apps that may not go on them.
 */
public final class MiniProgramManager {
    public static final MiniProgramManager instance = new MiniProgramManager();

    private final Map<IMiniProgramProvider.DataType, Map<String, MiniPullBean>> lists = new LinkedHashMap<>();
    private final Set<App> blackList = new CopyOnWriteArraySet<>();

    private MiniProgramManager() {
    }

    private synchronized Map<String, MiniPullBean> list(IMiniProgramProvider.DataType type) {
        Map<String, MiniPullBean> list = lists.get(type);
        if (list == null) {
            list = new LinkedHashMap<>();
            lists.put(type, list);
        }
        return list;
    }

    public synchronized boolean isMine(String appId, IMiniProgramProvider.DataType type) {
        return appId != null && list(type).containsKey(appId);
    }

    public Set<App> blackList() {
        return blackList;
    }

    public MiniPullBean toMiniPullBean(App app) {
        MiniPullBean bean = new MiniPullBean();
        if (app != null) {
            bean.setAppId(app.getAppId());
        }
        return bean;
    }

    public void add(List<MiniPullBean> beans, IMiniProgramProvider.DataType type, IMiniProgramProvider.OnActionCallback<Void> callback) {
        synchronized (this) {
            for (MiniPullBean bean : beans) {
                list(type).put(bean.getAppId(), bean);
            }
        }
        callback.onSuccess(null);
    }

    public void remove(List<MiniPullBean> beans, IMiniProgramProvider.DataType type, IMiniProgramProvider.OnActionCallback<Void> callback) {
        synchronized (this) {
            for (MiniPullBean bean : beans) {
                list(type).remove(bean.getAppId());
            }
        }
        callback.onSuccess(null);
    }
}
