// Stands in for DinamicX's runtime context (the maker's dynamic layout engine): what a node of a
// rendered template runs in, here just the Android context.
package com.taobao.android.dinamicx;

import android.content.Context;

public class DXRuntimeContext {
    private final Context context;

    public DXRuntimeContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
