package unnamed;

import com.alibaba.android.dingtalkim.monitor.BizType;

/** Reports the outcome of a chat business call to the chat log: success, or the code and reason of a failure. */
public final class ImMonitor {
    private ImMonitor() {
    }

    public static void report(BizType bizType) {
        ImLogger.log("ImMonitor", bizType.name(), " success");
    }

    public static void report(BizType bizType, String code, String reason) {
        ImLogger.log("ImMonitor", bizType.name(), " fail, code: ", code, ", reason: ", reason);
    }

    /** The business succeeded (as report). */
    public static void commitSuccess(BizType bizType) {
        report(bizType);
    }

    /** The business failed with the code and reason (as report). */
    public static void commitFail(BizType bizType, String code, String reason) {
        report(bizType, code, reason);
    }
}
