/*
 * On every move to the background, starts a worker that runs the album cache scan from
 * AlbumCacheCleaner, at most once per four hours. The time of the last scan is kept as
 * "last_clean_stamp" in the default shared preferences, and each scan uses the task's maxFileCount
 * as its limit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.lifecycle.APPStateListener;

public final class AlbumCacheCleanListener implements APPStateListener {
    final AlbumCacheCleaner albumCacheCleaner;

    public AlbumCacheCleanListener(AlbumCacheCleaner albumCacheCleaner) {
        this.albumCacheCleaner = albumCacheCleaner;
    }

    @Override
    public final void onEnterBackground() {
        DimenUtil.newThread("AlbumCacheClean", 1, Priority.NORMAL).start("AlbumCacheClean", new Runnable() {

            public final void run() {
                // With no stored stamp the default of 0 makes the gap far larger than 14400000 ms
                // (4 h), so the first background entry always scans.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(Doraemon.getContext());
                // Clean at most once every four hours
                if (System.currentTimeMillis() - defaultSharedPreferences.getLong("last_clean_stamp", 0) > 14400000) {
                    AlbumCacheCleanListener.this.albumCacheCleaner.cleanTask.startScan(AlbumCacheCleanListener.this.albumCacheCleaner.cleanTask.maxFileCount);
                    // The stamp is written only after startScan returns normally, so an exception
                    // from the scan leaves the old stamp and the next background entry tries
                    // again.
                    defaultSharedPreferences.edit().putLong("last_clean_stamp", System.currentTimeMillis()).apply();
                }
            }
        });
    }

    @Override
    public final void onEnterForeground() {
    }
}
