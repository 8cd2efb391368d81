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
public final class MiniProgramManager implements com.alibaba.lightapp.runtime.pull.IGlobalMiniProgMgr {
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

    /** Part lightapp: a mini app added to the RECENT list (its id, name, logo; its main page as the scheme). */
    @Override
    public void add2Recent(com.alibaba.lightapp.runtime.pull.MiniProgramObject miniProgram, final OnActionCallback callback) {
        add(java.util.Collections.singletonList(toMiniPullBean(miniProgram)), IMiniProgramProvider.DataType.RECENT, asProviderCallback(callback));
    }

    @Override
    public void removeFromRecent(com.alibaba.lightapp.runtime.pull.MiniProgramObject miniProgram, final OnActionCallback callback) {
        remove(java.util.Collections.singletonList(toMiniPullBean(miniProgram)), IMiniProgramProvider.DataType.RECENT, asProviderCallback(callback));
    }

    private static MiniPullBean toMiniPullBean(com.alibaba.lightapp.runtime.pull.MiniProgramObject miniProgram) {
        MiniPullBean bean = new MiniPullBean();
        bean.setAppId(miniProgram.getAppId());
        bean.setName(miniProgram.getName());
        bean.setLogo(miniProgram.getLogo());
        bean.setScheme(miniProgram.getMainUrl());
        return bean;
    }

    private static IMiniProgramProvider.OnActionCallback<Void> asProviderCallback(final OnActionCallback callback) {
        return new IMiniProgramProvider.OnActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        };
    }
}
