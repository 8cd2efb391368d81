/*
 * Wraps another Printer and turns looper message log lines into timed tasks. Each line is first
 * passed on unchanged. Dispatch lines then start a task in the MainLooper trace and finish lines
 * end it, both keyed by a tag built from the target and its dispatch count.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Printer;

import com.alibaba.dingtalk.startup.process.Process;

public final class ProcessTracePrinter implements Printer {
    final ProcessTraceMonitor monitor;

    final Printer delegate;

    public ProcessTracePrinter(ProcessTraceMonitor monitor, Printer delegate) {
        this.monitor = monitor;
        this.delegate = delegate;
    }

    public final void println(String s) {
        // Forwarding happens before the null and pause checks, so the wrapped printer sees every
        // line even while tracing is paused.
        if (delegate != null) {
            delegate.println(s);
        }
        if (s == null) {
            return;
        }
        if (monitor.paused) {
            return;
        }
        if (s.startsWith(">>>>> Dispatching to ")) {
            String taskTag = buildTag(monitor, s, true);
            MainLooperMonitor m = MainLooperMonitor.getInstance();
            if (!TextUtils.isEmpty(taskTag)) {
                m.tracker.beginTask(new MainLooperMonitor.NamedTask(taskTag), Process.MAIN.getName());
            }
        }
        if (s.startsWith("<<<<< Finished to ")) {
            String taskTag = buildTag(monitor, s, false);
            MainLooperMonitor m = MainLooperMonitor.getInstance();
            if (!TextUtils.isEmpty(taskTag)) {
                m.tracker.endTask(taskTag);
            }
        }
    }

    // Strips the looper log prefix and appends how often the target has been dispatched
    private static String buildTag(ProcessTraceMonitor monitor, String s, boolean write) {
        s = s.replace(">>>>> Dispatching to ", "");
        s = s.replace("<<<<< Finished to ", "");
        // Keeps only the text before the first colon, so "X: 5" becomes "X".
        String[] names = s.split(":");
        if (names.length > 1) {
            s = names[0];
        }
        // Only dispatch lines raise the count, so a finish line reuses the number of its dispatch.
        // The second dispatch of X gives "X-2", and so does its finish line; a finish with no
        // earlier dispatch gives "X-null".
        if (write) {
            Integer i = monitor.dispatchCounts.get(s);
            if (i == null) {
                monitor.dispatchCounts.put(s, 1);
            } else {
                i = Integer.valueOf(i.intValue() + 1);
                monitor.dispatchCounts.put(s, i);
            }
        }
        return s + "-" + monitor.dispatchCounts.get(s);
    }
}
