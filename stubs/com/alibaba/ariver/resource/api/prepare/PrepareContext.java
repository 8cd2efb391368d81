// Stands in for the mini-app engine's (ariver) state of an app's start being prepared.
package com.alibaba.ariver.resource.api.prepare;

import android.os.Bundle;

import com.alibaba.ariver.app.api.EntryInfo;

public class PrepareContext {
    public String appType;
    private final Bundle startParams;

    public PrepareContext(Bundle startParams) {
        this.startParams = startParams == null ? new Bundle() : startParams;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    // No engine prepares the app's entry info here: none (the caller takes it from the app's info).
    public EntryInfo getEntryInfo() {
        return null;
    }
}
