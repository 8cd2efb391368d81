package com.alibaba.android.dingtalkim.session.load.notify;

import java.util.Map;

/** Told each step of loading the session list, with the step's details (may be null). */
public interface SessionLoadListener {
    void onEvent(Event event, Map<String, String> extra);
}
