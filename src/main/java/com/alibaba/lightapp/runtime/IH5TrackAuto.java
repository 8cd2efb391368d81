package com.alibaba.lightapp.runtime;

import java.util.Map;

/** A web screen whose page views are reported by its page (through the page's statistics bridge). */
public interface IH5TrackAuto {

    void trackPageEnter();

    void h5trackPageEnter(String pageName);

    void h5trackPageLeave(String pageName, Map<String, String> params);
}
