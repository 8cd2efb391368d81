/*
 * Writes diagnostic snapshots of thread stacks and running services as text appended to an hourly
 * log file on external storage. dumpAllThreads and dumpRunningServices each build a string between
 * start and end banners and pass it to writeLog, which picks the file from the current hour. Both
 * catch every Throwable, so a failure only drops that dump. Calls from either method in the same
 * hour append to the same file.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ThreadDumpLogger {

    public static void dumpAllThreads(Context context) {
        try {
            final StringBuilder sb = new StringBuilder("\n=================doraemon thread start=================\n");
            // The THREAD artifact is cast and used without a null check. If it is absent, the
            // resulting exception is caught by the outer catch and nothing is written, not even
            // the all-thread section.
            com.alibaba.doraemon.threadpool.Thread nonBlockingExecutor = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            sb.append(nonBlockingExecutor.dumpThreadStatus());
            sb.append("\n=================doraemon thread end=================\n");

            // all threads
            sb.append("\n=================all thread start=================\n");
            dumpAllThreadsDetail(sb);
            sb.append("\n=================all thread end=================\n");
            writeLog(sb.toString(), context);
        } catch (Throwable t) {
            // ignore
        }
    }

    private static void dumpAllThreadsDetail(StringBuilder sb) {
        // getAllStackTraces takes a snapshot of the threads alive at this moment.
        Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
        if (threads == null || threads.isEmpty()) {
            return;
        }

        for (Map.Entry<Thread, StackTraceElement[]> entry : threads.entrySet()) {
            // Null entries, keys and stacks are each skipped separately, so an entry with only a
            // stack still prints its frames followed by a blank line.
            if (entry == null) {
                continue;
            }

            Thread thread = entry.getKey();
            if (thread != null) {
                // Each header looks like "Thread[main,5,main] tid=1 state=RUNNABLE isActive=true
                // isInterrupted=false", followed by one stack frame per line.
                sb.append(thread.toString()).append(" tid=").append(thread.getId())
                        .append(" state=").append(thread.getState() == null ? null : thread.getState().name())
                        .append(" isActive=").append(thread.isAlive())
                        .append(" isInterrupted=").append(thread.isInterrupted())
                        .append("\n");
            }

            StackTraceElement[] stacks = entry.getValue();
            if (stacks != null && stacks.length > 0) {
                for (StackTraceElement stack : stacks) {
                    if (stack != null) {
                        sb.append(stack.toString()).append("\n");
                    }
                }
            }
            sb.append("\n");
        }
    }

    public static void dumpRunningServices(Context context) {
        if (context == null) {
            return;
        }

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("\n=================Running service start=================\n");
            // These early returns skip writeLog entirely, so no file is touched when the service
            // or its list is unavailable.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return;
            }
            // The request is capped at 1000 services.
            List<ActivityManager.RunningServiceInfo> serviceInfoList = mActivityManager.getRunningServices(1000);
            if (serviceInfoList == null) {
                return;
            }
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                if (serviceInfo == null) {
                    continue;
                }
                sb.append("Services ");
                // The component name is optional; the other fields are appended even when null,
                // which prints "null".
                if (serviceInfo.service != null) {
                    sb.append(" ").append(serviceInfo.service.toString());
                }
                sb.append(" package=").append(serviceInfo.clientPackage)
                        .append(" label=").append(serviceInfo.clientLabel)
                        .append(" flags=").append(serviceInfo.flags)
                        .append(" pid=").append(serviceInfo.pid)
                        .append(" process=").append(serviceInfo.process)
                        .append(" started=").append(serviceInfo.started)
                        .append(" since=").append(serviceInfo.activeSince)
                        .append(" crash=").append(serviceInfo.crashCount)
                        .append(" foreground=").append(serviceInfo.foreground)
                        .append("\n");
            }
            sb.append("\n=================Running service end=================\n");
            writeLog(sb.toString(), context);
        } catch (Throwable t) {
            // ignore
        }
    }

    private static void writeLog(String log, Context context) {
        // The pattern stops at the hour, so every dump within the same hour, say 14:00 and 14:59,
        // lands in one file whose name ends in -14.log.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.getDefault());
        FileWriter writer = null;
        try {
            // Without mounted external storage the method returns before creating directories, and
            // the finally block has no writer to close.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            //文件路径:<外部存储>/Android/data/<包名>/files/logs/lwp_sdk/yyyy-MM-dd-HH.log
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/"
                    + PackageUtils.getPackageName(context) + "/files/logs/lwp_sdk/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                // The result of mkdirs is ignored; if the directory cannot be made, the FileWriter
                // constructor throws and the exception is caught below.
                dir.mkdirs();
            }

            String nowTime = sdf.format(new Date());
            String fileName = nowTime + ".log";

            File file = new File(dir, fileName);
            // Append mode keeps earlier dumps from the same hour.
            writer = new FileWriter(file, true);
            writer.write(log);
            writer.flush();
        } catch (Exception e) {
            // ignore
        } finally {
            // Closing in finally releases the file even when write or flush throws.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
