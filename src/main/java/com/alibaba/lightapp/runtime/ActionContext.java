package com.alibaba.lightapp.runtime;

/** What a page's call waits on while its permission is checked: it goes on, or is refused. */
public interface ActionContext {
    void onPermit();

    void onDeny();
}
