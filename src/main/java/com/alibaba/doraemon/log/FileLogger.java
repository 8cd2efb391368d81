package com.alibaba.doraemon.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Executor;

/**
 * Writes log lines to one file per hour under the application's files directory, on the given
 * executor, and keeps only the newest files.
 */
public class FileLogger {

    public interface LogFileNameFromDate {
        String getNameFromDate(Date date);

        boolean containsFile(Date start, Date end, String fileName);

        Date parseDateFromName(String fileName);
    }

    public static class FLClosedException extends Exception {
        public FLClosedException(String msg) {
            super(msg);
        }
    }

    private final Executor executor;
    private final String rootDir;
    private final String storageDir;
    private LogFileNameFromDate namer;
    private int cachedNum = 10;
    private volatile boolean closed;

    public FileLogger(Executor executor, String path, Context context) {
        this.executor = executor;
        File root = new File(context.getFilesDir(), "logs");
        this.rootDir = root.getAbsolutePath() + File.separator;
        this.storageDir = new File(root, path).getAbsolutePath();
        this.namer = new LogFileNameFromDate() {
            final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd-HH");

            @Override
            public String getNameFromDate(Date date) {
                return format.format(date) + ".log";
            }

            @Override
            public boolean containsFile(Date start, Date end, String fileName) {
                Date date = parseDateFromName(fileName);
                return date != null && !date.before(start) && !date.after(end);
            }

            @Override
            public Date parseDateFromName(String fileName) {
                try {
                    int index = fileName.indexOf('.');
                    return format.parse(index == -1 ? fileName : fileName.substring(0, index));
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }

    public void setLogFileNamer(LogFileNameFromDate namer) {
        this.namer = namer;
    }

    public LogFileNameFromDate getLogFileNamer() {
        return namer;
    }

    public void setCachedNumInSDDir(int num) {
        this.cachedNum = num;
    }

    public void setCachedNumInAppDir(int num) {
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getStorageDir() {
        return storageDir;
    }

    public String getLogFile(Date date) {
        return new File(storageDir, namer.getNameFromDate(date)).getAbsolutePath();
    }

    public void close() {
        closed = true;
    }

    public void log(final String line) throws FLClosedException {
        if (closed) {
            throw new FLClosedException("logger closed");
        }
        Runnable write = new Runnable() {
            @Override
            public void run() {
                File dir = new File(storageDir);
                dir.mkdirs();
                try (FileWriter writer = new FileWriter(getLogFile(new Date()), true)) {
                    writer.write(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String[] names = dir.list();
                if (names != null && names.length > cachedNum) {
                    Arrays.sort(names);
                    for (int i = 0; i < names.length - cachedNum; i++) {
                        new File(dir, names[i]).delete();
                    }
                }
            }
        };
        if (executor != null) {
            executor.execute(write);
        } else {
            write.run();
        }
    }
}
