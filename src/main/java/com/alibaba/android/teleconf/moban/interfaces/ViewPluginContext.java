package com.alibaba.android.teleconf.moban.interfaces;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** What a page lends the view plug-ins it hosts. */
public class ViewPluginContext {

    /** A page that holds a session of its own until the running page takes over. */
    public interface IActivityAction {
        IConfSession getConfSession();
    }
}
