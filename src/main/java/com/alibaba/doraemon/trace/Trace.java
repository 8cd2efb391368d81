package com.alibaba.doraemon.trace;

import android.util.Log;

/**
 * One traced operation of a module: its info and error lines are logged under the module's tag
 * until it ends.
 */
public class Trace {
    private String module;
    private String tag;
    private boolean ended;

    public Trace(String module, String tag) {
        this.module = module;
        this.tag = tag;
    }

    /** Starts the operation again under a new name, logged in the given module. */
    public void startTrace(String name, String module) {
        this.tag = name;
        this.module = module;
        ended = false;
    }

    public void info(String message) {
        if (!ended) {
            Log.i(module, "[" + tag + "] " + message);
        }
    }

    public void error(String message) {
        if (!ended) {
            Log.e(module, "[" + tag + "] " + message);
        }
    }

    public void endTrace() {
        ended = true;
    }
}
