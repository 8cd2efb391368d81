// Stands in for the mini-app engine's (ariver) running app: its id, start params and pages.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.DataNode;

import java.util.ArrayList;
import java.util.List;

public class App implements DataNode {
    private final String appId;
    private final Bundle startParams;
    private final List<Page> pages = new ArrayList<>();

    public App(String appId, Bundle startParams) {
        this.appId = appId;
        this.startParams = startParams == null ? new Bundle() : startParams;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public void addPage(Page page) {
        pages.add(page);
    }

    public boolean isChildless() {
        return pages.isEmpty();
    }

    @Override
    public int getChildCount() {
        return pages.size();
    }

    @Override
    public Page getChildAt(int index) {
        return pages.get(index);
    }
}
