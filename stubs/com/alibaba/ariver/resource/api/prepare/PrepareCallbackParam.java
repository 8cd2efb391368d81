// Stands in for the mini-app engine's (ariver) result of preparing an app's start.
package com.alibaba.ariver.resource.api.prepare;

import com.alibaba.ariver.app.api.activity.StartAction;
import com.alibaba.ariver.resource.api.models.AppModel;

public class PrepareCallbackParam {
    public AppModel appInfo;
    public boolean needWaitIpc;
    public StartAction action;
}
