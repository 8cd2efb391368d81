// Stand-in for the maker's mini-app container (its InsideTraceLogEvent): a log line of the container's
// framework, as the logging library's LogEvent.
package com.alipay.mobile.nebulax.inside.visuallog;

import com.alipay.mobile.common.logging.api.LogEvent;

public class InsideTraceLogEvent extends LogEvent {

    public InsideTraceLogEvent(String tag, Level level, String message, String extra) {
        super(tag, level, message, extra);
    }
}
