package com.alibaba.dingtalk.im.openservice.extensionpoint;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A header above the home session list that another module provides: it builds its view, and asks
 * its host to add or remove it.
 */
public abstract class EpSessionHeader {
    /** The session list that shows the header. */
    public interface Host {
        Activity getActivity();

        void addHeader();

        void removeHeader();
    }

    public void setHost(Host host) {
    }

    public abstract View createView(Activity activity, ViewGroup parent);

    public void refreshView() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
