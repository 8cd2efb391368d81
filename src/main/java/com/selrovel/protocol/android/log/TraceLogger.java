/*
 * Writes SDK trace lines to dated log files and later bundles them for upload. Each level method
 * checks the shared disabled flag and passes the message to the logcat wrapper. It then formats a
 * line and hands it to the SDK file logger, or to the separate ext logger for logI. Lines written
 * before init are queued and replayed once init creates the logger. All state is static, with the
 * class object as the lock for init and queueing. Uploading gzips files whose date-based names
 * fall in a time window from the push, SDK and quic directories, then sends and deletes the
 * archive.
 */
package com.selrovel.protocol.android.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.log.FileLogger;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.android.NamedTaskRunner;
import com.selrovel.protocol.android.LogUploader;
import com.selrovel.protocol.android.AppContextProvider;
import com.selrovel.protocol.android.DateFormatter;
import com.selrovel.protocol.log.ILog;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.UploaderExtra;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

/**
 * 示踪日志接口，写入SDK日志文件并支持打包上传
 */
public class TraceLogger {

    /**
     * Minimum level that reaches the files, compared by enum ordinal; the default DEBUG lets every
     * level through until init or setLogLevel replaces it. Both init and initExt overwrite it, so
     * the last call wins.
     */
    public static Level level = Level.DEBUG;
    /**
     * Created once by init under the class lock; null until then, which sends lines to
     * pendingSdkLogs and makes the directory getters return null.
     */
    public  static FileLogger sdkLogger;
    /**
     * Created once by initExt; only logI and its format variant write here, and the quic directory
     * and file lookups prefer it over sdkLogger.
     */
    public  static FileLogger extLogger;
    /**
     * Appended after every formatted line and before a stack trace.
     */
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Set inside the lock before the logger is built, so a second init call returns at once even
     * if this one is still running.
     */
    public static boolean sdkInitialized = false;
    public static boolean extInitialized = false;
    /**
     * When true, every level method and the file-name getters return at once; writeInfo does not
     * check it.
     */
    public static boolean disabled = false;

    // 日志器初始化之前会使用该变量缓存日志消息
    public static Queue<String> pendingSdkLogs = new ConcurrentLinkedQueue<String>();
    /**
     * Lines for the ext logger waiting for initExt; drained in insertion order and cleared there.
     */
    public static Queue<String> pendingExtLogs = new ConcurrentLinkedQueue<String>();

    /**
     * 示踪日志上传
     * @param dataStart 日志截止时间
     * @param dataEnd 从当前时间向前回溯的小时数
     */
    public static void upload(Date dataStart, int dataEnd) {
        // The work is handed to a runner so the caller does not do the zipping and upload itself.
        NamedTaskRunner runner = new NamedTaskRunner("lwp-upload");
        // Parameters are copied into finals so the anonymous task can capture them.
        final Date finalDate = dataStart;
        final int finalDataEnd = dataEnd;
        runner.postAndExit(new IOExecutor.Task("upload-task") {
            @Override
            public void run() {
                uploadLogs(finalDate, finalDataEnd);
            }
        });
    }

    /**
     * Thin entry point that only delegates.
     */
    public static void uploadLogs(Date dataStart, int dataEnd) {
        zipAndUploadLogs(dataStart, dataEnd);
    }

    /**
     * The first argument is the end of the window and the int is a count of hours before now that
     * gives its start; a null end means no archive is made.
     */
    public static void zipAndUploadLogs(Date dataStart, int dataEnd) {
        if (null == dataStart) {
            return;
        }
        Calendar calendarStart = Calendar.getInstance();
        // Window start is now minus the hour count, for example 3 gives a start three hours before
        // the call.
        calendarStart.add(Calendar.HOUR_OF_DAY, dataEnd * -1);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(dataStart);

        // The archive is written under the app's external files area, then removed after upload.
        File logDir =
                new File(StorageUtils.getExternalFilesDir(AppContextProvider.getContext(), "logs", "lwp_sdk", null));

        // 如果logDir目录不存在，则创建
        if (!logDir.exists() || !logDir.isDirectory()) {
            logDir.mkdirs();
        }

        // Fallback name from the current millis, used only if formatting the end date fails or
        // yields an empty string.
        String fileName = StringUtils.getAppendString("log-", System.currentTimeMillis(), ".gz");
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.getDefault());
            String dateStr = sdf.format(calendarEnd.getTime());
            if (!TextUtils.isEmpty(dateStr)) {
                // The archive is named by the end date's hour, so two uploads for the same hour
                // write to the same file name and the second truncates the first.
                fileName = StringUtils.getAppendString("log-", dateStr, ".gz");
            }
        } catch (Exception e) {
        }


        final File logFile = new File(logDir, fileName);

        FileOutputStream fileOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        // A failure opening or writing the stream is only printed; whatever was written still gets
        // closed and may be uploaded.
        try {
            fileOutputStream = new FileOutputStream(logFile);
            gzipOutputStream = new GZIPOutputStream(fileOutputStream);
            writeLogsToStream(gzipOutputStream, calendarStart.getTime(), calendarEnd.getTime());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != gzipOutputStream) {
                // Closing the gzip stream writes the compressed trailer, so it must finish before
                // the file length is read below.
                try {
                    gzipOutputStream.flush();
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a non-empty archive is uploaded.
        if (logFile.length() > 0) {
            LogUploader.upload(logFile, new OnUploadListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    try {
                        // The archive is deleted on success and on failure alike, so archives do
                        // not pile up in the logs directory.
                        logFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(long total, long current, UploaderExtra extra) {
                }

                @Override
                public void onFailed(ErrorMsg.EStatus status) {
                    try {
                        logFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Writes up to three sections, push, SDK and quic, each headed by a one-line label and filled
     * by copyMatchingLogs. A directory getter that returns empty or null skips its section. Each
     * section has its own try, so an IO error in one section still lets the later ones run.
     */
    public static void writeLogsToStream(OutputStream outputStream, Date dataStart, Date dataEnd) {
        if (null == outputStream) {
            return;
        }

        // Null whenever sdkLogger is null, so the push section is then skipped.
        String pushLogDir = getPushLogDir();
        if (!TextUtils.isEmpty(pushLogDir)) {
            try{
                String tip = "lwp_push logs: \n";
                byte[] bts= tip.getBytes();
                outputStream.write(bts, 0, bts.length);
                copyMatchingLogs(new File(pushLogDir), dataStart, dataEnd, outputStream);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        String sdkLogDir = getSdkLogDir();
        if (!TextUtils.isEmpty(sdkLogDir)) {
            try{
                String tip = "lwp_sdk logs: \n";
                byte[] bts= tip.getBytes();
                outputStream.write(bts, 0, bts.length);
                copyMatchingLogs(new File(sdkLogDir), dataStart, dataEnd, outputStream);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        // Non-null if either logger exists, since the getter falls back to the SDK root.
        String quicLogDir = getQuicLogDir();
        if (!TextUtils.isEmpty(quicLogDir)) {
            try{
                String tip = "lwp_quic logs: \n";
                byte[] bts= tip.getBytes();
                outputStream.write(bts, 0, bts.length);
                copyMatchingLogs(new File(quicLogDir), dataStart, dataEnd, outputStream);
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Walks a directory tree depth first, recursing into subdirectories. For each file whose name
     * the SDK logger's namer places in the window, it writes the file name on its own line
     * followed by the file's raw bytes. Nothing is written if sdkLogger, its namer or the listing
     * is null. Files in every section are matched with the SDK logger's naming rule, not that of
     * the logger that wrote them.
     */
    public static void copyMatchingLogs(File logDir, Date dataStart, Date dataEnd, OutputStream outputStream) {
        if (null == logDir || null == sdkLogger) {
            return;
        }

        FileLogger.LogFileNameFromDate nameFromDate = sdkLogger.getLogFileNamer();
        if (null == nameFromDate) {
            return;
        }

        File[] listFiles = logDir.listFiles();
        if (null == listFiles) {
            return;
        }
        for (File f : listFiles) {
            if (f.isDirectory()) {
                copyMatchingLogs(f, dataStart, dataEnd, outputStream);
            } else {
                // Fresh 2048-byte buffer per file; a read or write error on one file is printed
                // and the loop moves on to the next file.
                byte[] buffer = new byte[2048];
                FileInputStream fileInputStream = null;
                try {
                    String name = f.getName();
                    // Skips files whose date parsed from the name is outside the inclusive window,
                    // or that cannot be parsed at all.
                    if (!nameFromDate.containsFile(dataStart, dataEnd, name)) {
                        continue;
                    }
                    String nameWithLr = StringUtils.getAppendString(name, "\n");
                    outputStream.write(nameWithLr.getBytes(), 0, nameWithLr.length());
                    fileInputStream = new FileInputStream(f);
                    int len;
                    while (-1 != (len = fileInputStream.read(buffer))) {
                        outputStream.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != fileInputStream) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 示踪日志目录
     */
    public static String getSdkLogDir() {
        // Directory comes from the SDK logger; null before init.
        if (null != sdkLogger) {
            return sdkLogger.getStorageDir();
        }
        return null;
    }

    public static String getLogFileName(Date date) {
        if (isDisabled()) {
            return null;
        }
        return sdkLogger.getLogFile(date);
    }



    /**
     * Returns the ext logger's file path for the date, or null when disabled or before initExt.
     */
    public static String getLogExtFileName(Date date) {
        if (isDisabled()) {
            return null;
        }
        if (null != extLogger) {
            return extLogger.getLogFile(date);
        }
        return null;
    }

    public static String getPushLogDir() {
        String rootDir = null;
        if (null != sdkLogger) {
            rootDir = sdkLogger.getRootDir();
            // The subdirectory name is concatenated straight onto the root string with no
            // separator added.
            return rootDir + "lwp_push";
        }
        return null;
    }

    public static String getQuicLogDir() {
        String rootDir = null;
        String quicRootDir = null;
        // The ext logger's root wins; the SDK root is used only when extLogger is null, since the
        // concatenated string is then never empty.
        if (null != extLogger) {
            rootDir = extLogger.getRootDir();
            quicRootDir = rootDir + "lwp_quic";
        }

        if (TextUtils.isEmpty(quicRootDir) && null != sdkLogger) {
            rootDir = sdkLogger.getRootDir();
            quicRootDir = rootDir + "lwp_quic";
        }
        return quicRootDir;
    }


    /**
     * Path of the push file for the date under the SDK root's push directory, named by
     * PlogFileNamer; null before init.
     */
    public static String getPushLogFileName(Date date) {
        String logPath = null;
        String rootDir = null;
        String quicPath = null;
        if (null != sdkLogger) {
            rootDir = sdkLogger.getRootDir();
            quicPath = rootDir + "lwp_push";
            PlogFileNamer plogFileNamer = new PlogFileNamer();
            logPath = new File(quicPath, plogFileNamer.getNameFromDate(date)).getAbsolutePath();
        }
        return logPath;
    }

    /**
     * 获取示踪日志路径接口
     * @param date 时间
     * @return 日志路径
     */
    public static String getLwpLogFileName(Date date) {
        return getLogFileName(date);
    }

    /**
     * 获取quic日志路径接口
     * @param date 时间
     * @return 路径
     */
    public static String getQuicLogFileName(Date date) {
        String logPath = null;
        String rootDir = null;
        String quicPath = null;

        // The ext logger's own path is used first; the SDK-root fallback builds an .elog name
        // under its quic directory.
        logPath = getLogExtFileName(date);
        if (TextUtils.isEmpty(logPath) && null != sdkLogger) {
            rootDir = sdkLogger.getRootDir();
            quicPath = rootDir + "lwp_quic";
            ElogFileNamer elogFileNamer = new ElogFileNamer();
            logPath = new File(quicPath, elogFileNamer.getNameFromDate(date)).getAbsolutePath();
        }
        return logPath;
    }

    public static void init(Context context, Executor executor, Level level) {
        // Default SDK directory name for the single-argument form.
        init(context, executor, level, "lwp_sdk");
    }

    /**
     * Same double-checked pattern as init, for the ext logger. It names files with ElogFileNamer,
     * passes 10 and 5 as the cached counts for the SD and app directories, and replays queued ext
     * lines in order before clearing the queue. Because writeExtLog queues under the same lock, no
     * line is queued after the drain.
     */
    public static void initExt(Context context, Executor executor, Level level, String quicPath) {
        if (extInitialized) {
            return;
        }
        synchronized (TraceLogger.class) {
            if (extInitialized) {
                return;
            }
            extInitialized = true;
            // Also replaces the shared level used by the SDK methods.
            TraceLogger.level = level;
            extLogger = new FileLogger(executor, quicPath, context);
            extLogger.setLogFileNamer(new ElogFileNamer());
            extLogger.setCachedNumInSDDir(10);
            extLogger.setCachedNumInAppDir(5);
            if (null != pendingExtLogs) {
                for (String line : pendingExtLogs) {
                    try {
                        extLogger.log(line);
                    } catch (FileLogger.FLClosedException e) {
                        e.printStackTrace();
                    }
                }
                pendingExtLogs.clear();
            }
        }
    }

    /**
     * Sets up the SDK logger with the push directory name and then swaps in the .plog namer. If
     * init already ran, only the namer change takes effect, on the existing logger.
     */
    public static void initPushTrace(Context context, Executor executor, Level level) {
        init(context, executor, level, "lwp_push");
        setLogFileNamer(new PlogFileNamer());
    }

    /**
     * Same filtering as i(String), but the line goes to the ext logger instead of the SDK logger.
     */
    public static void logI(String log) {
        if (isDisabled()) {
            return;
        }
        LwpLog.info(log);
        // Ordinals run DEBUG 0 to ERROR 3; with level WARN, 2 is greater than 1, so an info line
        // is dropped here.
        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeExtLog(line);
    }

    public static void d(String log) {
        if (isDisabled()) {
            return;
        }
        LwpLog.debug(log);

        if (level.ordinal() > Level.DEBUG.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.DEBUG, log, null);
        writeSdkLog(line);
    }

    public static void i(String log) {
        if (isDisabled()) {
            return;
        }
        LwpLog.info(log);

        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeSdkLog(line);
    }

    public static void i(ILog.LogTag tag, String log) {
        if (isDisabled()) {
            return;
        }
        // The tag goes into both the logcat message and the file line.
        log = StringUtils.getAppendString(tag, log);
        LwpLog.info(log);

        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeSdkLog(line);
    }

    public static void i(ILog.LogTag tag, String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log=null;
        // The message is formatted only when logcat is loggable for the tag or the level lets the
        // line reach the file.
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.INFO.ordinal()) {
            log = String.format(format, params);
            log = StringUtils.getAppendString(tag, log);
        }
        LwpLog.info(log);

        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeSdkLog(line);
    }
    public static void w(String log) {
        if (isDisabled()) {
            return;
        }
        LwpLog.warn(log);

        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.WARN, log, null);
        writeSdkLog(line);
    }

    public static void w(ILog.LogTag tag, String log) {
        if (isDisabled()) {
            return;
        }
        log = StringUtils.getAppendString(tag, log);
        LwpLog.warn(log);

        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.WARN, log, null);
        writeSdkLog(line);
    }

    public static void w(ILog.LogTag tag, String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log=null;
        // Formatting is skipped when neither logcat nor the file will use it. The null message
        // that then remains never reaches output, because LwpLog.warn returns when not loggable
        // and the level check below returns too.
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.WARN.ordinal()) {
            log = String.format(format, params);
            log = StringUtils.getAppendString(tag, log);
        }
        LwpLog.warn(log);

        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.WARN, log, null);
        writeSdkLog(line);
    }

    public static void e(String log) {
        if (isDisabled()) {
            return;
        }
        LwpLog.error(log);

        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.ERROR, log, null);
        writeSdkLog(line);
    }

    public static void e(ILog.LogTag tag, String log) {
        if (isDisabled()) {
            return;
        }
        // Logcat gets the bare message; the tag is prepended only for the file line.
        LwpLog.error(log);

        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        log = StringUtils.getAppendString(tag, log);
        String line = formatLogLine(Level.ERROR, log, null);
        writeSdkLog(line);
    }

    public static void e(String log, Throwable t) {
        if (isDisabled()) {
            return;
        }
        LwpLog.error(log, t);

        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.ERROR, log, t);
        writeSdkLog(line);
    }

    public static void e(ILog.LogTag tag, String log, Throwable t) {
        if (isDisabled()) {
            return;
        }
        LwpLog.error(log, t);

        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        log = StringUtils.getAppendString(tag, log);
        String line = formatLogLine(Level.ERROR, log, t);
        writeSdkLog(line);
    }

    /**
     * Has no effect before init, because there is no logger yet to receive the namer.
     */
    public static void setLogFileNamer(DateFileNamer cacheDirNamer) {
        if (null != sdkLogger) {
            sdkLogger.setLogFileNamer(cacheDirNamer);
        }
    }

    public static void setLogLevel(Level level) {
        TraceLogger.level = level;
    }

    /**
     * Double-checked locking on the class object builds the SDK logger once; later calls are
     * ignored, including their level and path. After creation, lines queued before init are
     * written in queue order and the queue is cleared. Holding the lock during the drain keeps
     * writeSdkLog from adding lines that would never be replayed.
     */
    public static void init(Context context, Executor executor, Level level, String path) {
        if (TraceLogger.sdkInitialized) {
            return;
        }
        synchronized (TraceLogger.class) {
            if (TraceLogger.sdkInitialized) {
                return;
            }
            TraceLogger.sdkInitialized = true;
            TraceLogger.level = level;
            sdkLogger = new FileLogger(executor, path, context);
            sdkLogger.setCachedNumInSDDir(10);
            sdkLogger.setCachedNumInAppDir(5);
            if (null != pendingSdkLogs) {
                for (String line : pendingSdkLogs) {
                    try {
                        sdkLogger.log(line);
                    } catch (FileLogger.FLClosedException e) {
                        e.printStackTrace();
                    }
                }
                pendingSdkLogs.clear();
            }
        }
    }

    /**
     * Builds timestamp, pid, thread name, level name and message separated by spaces, then the
     * throwable's message or class name, its stack trace on the next line, and a final line
     * separator. The level name is omitted for INFO. For example, WARN with message x and no
     * throwable gives time, pid, thread, WARN, x and a newline. Any exception while building is
     * printed and the partial text is returned.
     */
    public static String formatLogLine(Level level, String log, Throwable t) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(DateFormatter.format(Calendar.getInstance().getTime()));
            sb.append(" ").append(android.os.Process.myPid()).append(" ")
                    .append(Thread.currentThread().getName()).append(" ");
            if (level != Level.INFO) {
                sb.append(level.name()).append(" ");
            }
            sb.append(log);
            if (t != null) {
                sb.append(" ");
                // A throwable without a message is identified by its class name instead.
                if (t.getMessage() == null) {
                    sb.append(t.getClass().getName());
                } else {
                    sb.append(t.getMessage());
                }
            }
            if (t != null) {
                sb.append(lineSeparator);
                PrintWriter writer = null;
                try {
                    StringWriter sw = new StringWriter();
                    writer = new PrintWriter(sw);
                    t.printStackTrace(writer);
                    sb.append(sw.toString());
                } catch (Throwable e) {
                    // 堆栈输出失败时忽略，仍保留已拼接的内容
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception e) {

                        }
                    }
                }
            }
            sb.append(lineSeparator);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Fast path without locking once the logger exists. Otherwise the check is repeated under the
     * lock that init holds while draining, so the line is either queued before the drain or, if
     * the logger appeared meanwhile, written by the recursive call after the lock is released.
     */
    public static void writeSdkLog(String line) {
        if (null != sdkLogger) {
            try {
                sdkLogger.log(line);
            } catch (FileLogger.FLClosedException e) {
                e.printStackTrace();
            }
        } else if (null != pendingSdkLogs) {
            synchronized (TraceLogger.class) {
                if (null == sdkLogger) {
                    pendingSdkLogs.add(line);
                    return;
                }
            }
            writeSdkLog(line);
        }
    }

    /**
     * Same queue-or-write handoff as writeSdkLog, paired with initExt's drain of pendingExtLogs.
     */
    public static void writeExtLog(String line) {
        if (null != extLogger) {
            try {
                extLogger.log(line);
            } catch (FileLogger.FLClosedException e) {
                e.printStackTrace();
            }
        } else if (null != pendingExtLogs) {
            synchronized (TraceLogger.class) {
                if (null == extLogger) {
                    pendingExtLogs.add(line);
                    return;
                }
            }
            writeExtLog(line);
        }
    }

    /**
     * Logcat wrapper; only warn and error print, and only when loggable for TAG at VERBOSE.
     */
    public static class LwpLog {
        public static String TAG = "lwp";

        // debug与info级别不输出到logcat
        public static void debug(String log) {
            // The result is discarded, so debug and info print nothing.
            isLoggable();
        }

        public static void info(String log) {
            isLoggable();
        }

        public static void warn(String log) {
            if (!isLoggable()) {
                return;
            }
            Log.w("lwp", log);
        }

        public static void error(String log) {
            if (!isLoggable()) {
                return;
            }
            Log.e("lwp", log);
        }

        public static void error(String log, Throwable t) {
            if (!isLoggable()) {
                return;
            }
            Log.e("lwp", log, t);
        }

        public static boolean isDebugEnabled() {
            return isLoggable();
        }

        /**
         * On Android this is true only when the tag's log level has been set to VERBOSE via system
         * property, which is off by default. The check uses TAG, while output uses the literal
         * "lwp", so changing TAG changes only the check.
         */
        public static boolean isLoggable() {
            return Log.isLoggable(TAG, Log.VERBOSE);
        }

    }

    /**
     * Order matters: each filter compares ordinals, so a new constant must be placed by severity.
     */
    public enum Level {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Matches files by an hour-precision date in their names. Subclasses supply only the extension
     * used when building a name from a date.
     */
    public abstract static class DateFileNamer implements FileLogger.LogFileNameFromDate {

        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");

        @Override
        public boolean containsFile(Date start, Date end, String fileName) {
            Date date = parseDateFromName(fileName);
            if (null == date) {
                return false;
            }
            // Both ends are inclusive: a file dated exactly at start or end is included.
            boolean after = !(date.before(start));
            return after && !(date.after(end));
        }

        @Override
        public Date parseDateFromName(String fileName) {
            if (fileName == null) {
                return null;
            }
            try {
                // Everything from the first dot is dropped before parsing, so the extension is
                // ignored and names in either namer's form parse the same way.
                int index = fileName.indexOf(".");
                if (index != -1) {
                    fileName = fileName.substring(0, index);
                }
                // Unparseable names are logged to logcat and treated as outside any window.
                return dateFormat.parse(fileName);
            } catch (Exception e) {
                Log.e("lwp", "parse time error");
                return null;
            }
        }
    }

    public static class PlogFileNamer extends DateFileNamer {
        @Override
        public String getNameFromDate(Date date) {
            if (null == date) {
                // A null date gives an empty name rather than throwing.
                return "";
            }
            return dateFormat.format(date) + ".plog";
        }
    }

    public static class ElogFileNamer extends DateFileNamer {

        @Override
        public String getNameFromDate(Date date) {
            if (null == date) {
                return "";
            }
            // Hour-precision name with the .elog extension, as used for the ext logger and the
            // quic fallback path.
            return dateFormat.format(date) + ".elog";
        }
    }

    public static void setDisabled(boolean disabled) {
        TraceLogger.disabled = disabled;
    }

    public static boolean isDisabled() {
        return disabled;
    }


    /**
     * Untagged format variant. The string is built only if logcat is loggable or the level lets
     * the line reach the file; otherwise the null message goes only to LwpLog.info, which ignores
     * it.
     */
    public static void i(String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log = null;
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.INFO.ordinal()) {
            log = String.format(format, params);
        }
        LwpLog.info(log);

        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeSdkLog(line);
    }

    public static void d(String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log = null;
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.DEBUG.ordinal()) {
            log = String.format(format, params);
        }
        LwpLog.debug(log);

        if (level.ordinal() > Level.DEBUG.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.DEBUG, log, null);
        writeSdkLog(line);
    }

    public static void w(String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log = null;
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.WARN.ordinal()) {
            log = String.format(format, params);
        }
        LwpLog.warn(log);

        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.WARN, log, null);
        writeSdkLog(line);
    }

    /**
     * Writes straight to the SDK file by level alone, skipping both the disabled flag and logcat.
     */
    public static void writeInfo(String log) {
        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeSdkLog(line);
    }

    /**
     * Like writeInfo but appends the throwable's message and stack trace through formatLogLine.
     */
    public static void writeInfo(String log, Throwable t) {
        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, t);
        writeSdkLog(line);
    }

    /**
     * Format variant of logI; the formatted line goes to the ext logger.
     */
    public static void logI(String format, Object... params) {
        if (isDisabled()) {
            return;
        }
        String log = null;
        if (LwpLog.isDebugEnabled() || level.ordinal() <= Level.INFO.ordinal()) {
            log = String.format(format, params);
        }
        LwpLog.info(log);

        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        String line = formatLogLine(Level.INFO, log, null);
        writeExtLog(line);
    }
}
