// Stands in for the mini-app engine's (ariver) bundle an app's host screen is started with.
package com.alibaba.ariver.app.api.activity;

import android.os.Bundle;

public class StartClientBundle {
    public String appId;
    public String appType;
    public long startToken;
    public Bundle startParams;
    public Bundle sceneParams;
    public boolean needWaitIpc;
    public StartAction startAction;
}
