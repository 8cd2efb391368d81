/*
 * When the message queue it is added to first goes idle, logs, starts a web warm-up for the Word
 * business type and records the time in WarmupState.lastWarmupTime. Returning false removes it
 * afterwards, so it runs once per registration.
 */
package unnamed;

import android.os.MessageQueue;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WarmupWebBiz;

public final class WarmupIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        LogReporter2.log("doc", "WarmUpWebUtils", "warmup webstart interface success");
        LightAppRuntimeReverseInterface.getInterfaceImpl().warmup(WarmupWebBiz.Word);
        WarmupState.lastWarmupTime = System.currentTimeMillis();
        return false;
    }
}
