package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 * The request stack's log.
 */
public class Util {
    public static void networkLog(Object... parts) {
        DoraemonLog.outLogDebug("network", CommonUtils.getAppendString(parts));
    }
}
