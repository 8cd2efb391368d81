// Stands in for the mini-app engine's (ariver) state of an app's start being prepared.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;

public class PrepareContext {
    public String appType;
    private final Bundle startParams;
    private EntryInfo entryInfo;

    public PrepareContext(Bundle startParams) {
        this.startParams = startParams == null ? new Bundle() : startParams;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    public void setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }
}
