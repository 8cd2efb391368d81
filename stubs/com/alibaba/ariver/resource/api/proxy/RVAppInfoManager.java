// Stands in for the mini-app engine's (ariver) store of app models.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVAppInfoManager {
    AppModel getAppModel(AppInfoQuery query);
}
