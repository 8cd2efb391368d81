package com.alibaba.android.dingtalkbase.filescan;

import java.io.File;

/**
 * Walks a folder tree depth first and tells its observer of each path: whether to take it
 * (onPreCheckPath), each file taken, and each folder once its contents were handled.
 */
public class FileScanTask {
    private final FileScanConfig config;
    private IFileScanObserver observer;

    /** Where a scan starts, and how long it pauses after each file (ms; 0 for none). */
    public static class FileScanConfig {
        final File root;
        final long intervalMillis;

        public FileScanConfig(File root, long intervalMillis) {
            this.root = root;
            this.intervalMillis = intervalMillis;
        }
    }

    public interface IFileScanObserver {
        void onTaskScanStart(FileScanTask task);

        boolean onPreCheckPath(FileScanTask task, File file);

        void onFileScanFinish(FileScanTask task, File file);

        void onDirectoryScanFinish(FileScanTask task, File file);

        void onTaskScanFinish(FileScanTask task);
    }

    public FileScanTask(FileScanConfig config) {
        this.config = config;
    }

    public void setFileScanObserver(IFileScanObserver observer) {
        this.observer = observer;
    }

    /** Scans the tree, taking at most maxFileCount files. */
    public void startScan(int maxFileCount) {
        IFileScanObserver o = observer;
        if (o == null) {
            return;
        }
        o.onTaskScanStart(this);
        if (config.root != null && config.root.exists()) {
            scan(o, config.root, new int[]{maxFileCount});
        }
        o.onTaskScanFinish(this);
    }

    private void scan(IFileScanObserver o, File file, int[] left) {
        if (left[0] <= 0 || !o.onPreCheckPath(this, file)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    scan(o, child, left);
                }
            }
            o.onDirectoryScanFinish(this, file);
            return;
        }
        left[0]--;
        o.onFileScanFinish(this, file);
        if (config.intervalMillis > 0) {
            try {
                Thread.sleep(config.intervalMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                left[0] = 0;
            }
        }
    }
}
