/*
 * Deletes stale files under the parent folder of the album image cache and then removes
 * directories left empty. The singleton owns one scan task that is its own observer: the pre-check
 * callback lets only files older than one day through, each finished file is deleted, and each
 * finished directory is removed if nothing remains in it. Scans are started either by
 * BackgroundCleanListener on every background entry or by AlbumCacheCleanListener under its
 * four-hour throttle. Both pass maxFileCount as the limit.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.filescan.FileScanTask;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.utils.StorageUtils;

import java.io.File;

public final class AlbumCacheCleaner {
    /**
     * Eagerly created when the class loads, so the scan task and its album cache path lookup are
     * built at that moment.
     */
    private static AlbumCacheCleaner INSTANCE = new AlbumCacheCleaner();
    /**
     * Package-visible so AlbumCacheCleanListener can start scans on this same task.
     */
    AlbumCacheCleanTask cleanTask = new AlbumCacheCleanTask();
    public volatile boolean ready;

    public static AlbumCacheCleaner getInstance() {
        return INSTANCE;
    }

    /** Cleans the album cache each time the app goes to the background, on a worker. */
    public final class BackgroundCleanListener implements APPStateListener {
        @Override
        public void onEnterForeground() {
        }

        @Override
        public void onEnterBackground() {
            // Runs the scan on a worker thread and has no time throttle, unlike
            // AlbumCacheCleanListener, so it scans on each background entry.
            ActivityUtils2.newThread("AlbumCacheCleaner").start(new Runnable() {
                @Override
                public void run() {
                    cleanTask.startScan(cleanTask.maxFileCount);
                }
            });
        }
    }

    static final class AlbumCacheCleanTask extends FileScanTask implements FileScanTask.IFileScanObserver {
        /**
         * Integer.MAX_VALUE, and both scan triggers pass it to startScan unchanged.
         */
        protected int maxFileCount = Integer.MAX_VALUE;
        private final boolean initialized;

        @Override
        public final void onTaskScanStart(FileScanTask fileScanTask) {
        }

        public AlbumCacheCleanTask() {
            // The scan root is the parent of the album cache folder, so sibling folders are
            // scanned too. The second config value is 1000 in debug mode and 0 otherwise.
            super(new FileScanConfig(new File(MediaStoreUtils.getAlbumCacheFold(StorageUtils.FileType.IMAGES)).getParentFile(), Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ? 1000 : 0));
            // Registers this task as its own observer; without it the delete callbacks below would
            // never run.
            setFileScanObserver(this);
            initialized = true;
        }

        // Directories are always scanned; files only once they are older than one day
        @Override
        public final boolean onPreCheckPath(FileScanTask fileScanTask, File file) {
            // A null path or anything that is not an existing regular file returns true, so
            // directories are always descended into.
            if (file == null || !file.isFile()) {
                return true;
            }
            // 86400000 ms is one day. A file last modified two days ago (172800000 ms) passes; one
            // modified an hour ago returns false and is left alone.
            if (System.currentTimeMillis() - file.lastModified() > 86400000) {
                return true;
            }
            return false;
        }

        @Override
        public final void onFileScanFinish(FileScanTask fileScanTask, File file) {
            if (file != null) {
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    String.format("AlbumCacheCleanTask.onFileScanFinish:path=%s,lastModified=%s,size=%s", file.getPath(), Long.valueOf(file.lastModified()), FileCopyUtils.formatSize(file.length()));
                }
                // The file may have vanished since the pre-check, so deletion is attempted only if
                // it still exists.
                if (file.exists()) {
                    // lastModified is read before deleting because File.lastModified returns 0 for
                    // a file that no longer exists, and the debug log wants the real value.
                    long lastModified = file.lastModified();
                    boolean deleted = file.delete();
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        AppLogger.log("AlbumCacheCleanTask", null, String.format("AlbumCacheCleanTask.onFileScanFinish delete :ret=%s,path=%s,lastModified=%s", Boolean.valueOf(deleted), file.getPath(), Long.valueOf(lastModified)));
                    }
                }
            }
        }

        @Override
        public final void onDirectoryScanFinish(FileScanTask fileScanTask, File file) {
            if (file != null && file.isDirectory() && file.exists()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error, and that case is treated like an empty
                // directory. A directory that still holds files younger than a day is kept.
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        String.format("AlbumCacheCleanTask.onDirectoryScanFinish delete:path=%s", file.getPath());
                        AppLogger.log("AlbumCacheCleanTask", null, String.format("AlbumCacheCleanTask.onDirectoryScanFinish delete :path=%s", file.getPath()));
                    }
                }
            }
        }

        @Override
        public final void onTaskScanFinish(FileScanTask fileScanTask) {
        }
    }
}
