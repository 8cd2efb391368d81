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

    private AppContext appContext;

    /** The page on top: the last one opened. */
    public Page getActivePage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Whether the app shows no more than its first page. */
    public boolean isFirstPage() {
        return pages.size() <= 1;
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public void setAppContext(AppContext appContext) {
        this.appContext = appContext;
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
