package com.alibaba.lightapp.runtime;

/** What a page's call waits on while its permission is checked: it goes on, or is refused. */
public interface ActionContext {
    void onPermit();

    void onDeny();

    /** The check failed: the call is refused with the code and message. */
    void onError(int code, String message);
}
