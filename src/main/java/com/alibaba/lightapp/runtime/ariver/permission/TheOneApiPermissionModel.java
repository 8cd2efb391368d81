/*
 * Holds two sets of names; each setter stores the given set reference as is, and each getter
 * returns null until its setter has run.
 */
package com.alibaba.lightapp.runtime.ariver.permission;

import java.util.Set;

public class TheOneApiPermissionModel {
    private Set<String> mDDJSApiList;
    private Set<String> mOpenAppList;

    public void setDdJSApiList(Set<String> apiList) {
        mDDJSApiList = apiList;
    }

    public Set<String> getDDJsApiList() {
        return mDDJSApiList;
    }

    public void setDdOpenAppList(Set<String> apiList) {
        mOpenAppList = apiList;
    }

    public Set<String> getDDOpenAppList() {
        return mOpenAppList;
    }
}
