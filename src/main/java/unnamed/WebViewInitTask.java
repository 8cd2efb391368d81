/*
 * Asynchronous launch task that, on Android P and later, gives WebView in the current process a
 * data directory suffix equal to the process name. This keeps processes of the app from sharing
 * one WebView data directory. Its processExclude list names two processes.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Desc: 初始化WebView
 */
public class WebViewInitTask extends AsyncLaunchTask {

    @Override
    public final void execute(LaunchContext context) {
        String curProcessName = CurrentProcessUtil.getProcessName(context.context);
        // A null context, an empty process name or a pre-P device leaves WebView's data directory
        // unchanged.
        if (context.context != null && !TextUtils.isEmpty(curProcessName)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(curProcessName);
            } catch (Throwable e) {
                AppLogger.logError("launch", "initWebView : "
                        + curProcessName + e.getMessage());
            }
        }
    }

    @Override
    public List<Process> processExclude() {
        return LaunchUtils.toNonNullList(new Process[]{Process.j, Process.k});
    }

    @Override
    public String getName() {
        return "WebViewInitTask";
    }
}
