package com.alibaba.android.dingtalk.ads.base;

import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

import java.util.List;

import unnamed.AdsDynamicConfig;
import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * The ads module's dynamic nodes: widgets a business adds under a parent widget at run time (its
 * slot ids are the parent's or business's joined with its own).
 */
public abstract class AdsDynamicNodeInterface extends BaseConfig {

    public static AdsDynamicNodeInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getPlugin(AdsDynamicNodeInterface.class);
    }

    public abstract void setDynamicConfig(String parentWidgetId, String bizName, List<AdsDynamicConfig> configModels);

    public abstract void removeDynamicConfig(String parentWidgetId, String bizName);

    public abstract void removeDynamicConfig(String parentWidgetId, String bizName, List<String> widgetIds);

    public abstract void setExternalData(String bizName, AdsPositionsObject object);

    public abstract void setExternalData(String bizName, AdsPositionsObject object, boolean needReset);

    public abstract void register(String parentWidgetId, String bizName, AdsListener listener);

    public abstract void register(String parentWidgetId, String bizName, AdsView view);

    public abstract void unregister(String parentWidgetId, String bizName);

    public abstract void unregister(String parentWidgetId, String bizName, AdsView adsView);

    public abstract void unregister(String parentWidgetId, String bizName, AdsListener listener);

    public abstract void setWidgetHidden(String parentWidgetId, String bizName, boolean v);

    public abstract void addNoEntryId(String parentWidgetId, String bizName, boolean add);
}
