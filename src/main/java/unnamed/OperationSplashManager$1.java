/*
 * Listener that receives a splash list for one organization and makes it the manager's current
 * list. It copies each splash's isDownloaded flag from the copy stored in preferences, matched by
 * splashId, then stores the list in memory and in preferences, prunes the on-disk cache under
 * OperationSplashCache's root to that organization and list, and starts downloads for it. Errors
 * are only logged and progress is ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OperationSplashManager$1 implements ApiEventListener {

    final OperationSplashManager owner;
    final long orgId;

    public OperationSplashManager$1(OperationSplashManager operationSplashManager, long orgId) {

        owner = operationSplashManager;
        this.orgId = orgId;

    }

    @Override
    public final void onDataReceived(Object data) {

        // Data is expected to be a List of SplashDataObject; a null or empty list returns early,
        // leaving the manager's list, preferences and cache untouched.
        final List list = (List) data;

        if (CollectionUtils6.isEmpty((Collection<?>) list)) {

            AppLogger2.log("list get from db is null");

            return;
        }

        OperationSplashManager manager = owner;
        final long orgId = this.orgId;

        JSONArray loadSplashJsonArray = manager.loadSplashJsonArray();
        Map hashMap = null;

        if (loadSplashJsonArray == null || loadSplashJsonArray.size() <= 0) {

            AppLogger2.log("get splash object failed, json array is empty ");

        } else {

            hashMap = OperationSplashManager.toSplashMap(loadSplashJsonArray);

            if (hashMap.size() <= 0) {

                AppLogger2.log("download flag cleared, no data in sp ");

            } else {

                // Flags are carried over so splashes whose files were already fetched stay
                // showable by getNextSplash; a splash absent from the stored array keeps its own
                // flag.
                for (SplashDataObject splashDataObject : (List<SplashDataObject>) list) {

                    if (!(splashDataObject == null || !hashMap.containsKey(splashDataObject.splashId)

                            || hashMap.get(splashDataObject.splashId) == null)) {

                        splashDataObject.isDownloaded = ((SplashDataObject) hashMap.get(splashDataObject.splashId)).isDownloaded;
                    }
                }
            }

        }

        manager.splashList = list;

        OperationSplashManager.persistToPreferences(list);

        if (manager.downloader == null) manager.downloader = new SplashBatchDownloader();

        SplashBatchDownloader splashBatchDownloader = manager.downloader;

        String rootDir = OperationSplashCache.getRootDir();

        // The cache is pruned before downloadSplashes so only files of this list remain next to
        // any new downloads.
        removeInvalidCache(splashBatchDownloader, new File(rootDir), orgId, list);

        manager.downloadSplashes(orgId, manager.splashList);
    }

    // Deletes cached files that do not belong to the current organization's valid splashes.
    private static void removeInvalidCache(SplashBatchDownloader splashBatchDownloader, File file, long orgId, List<SplashDataObject> list) {

        String str;

        StringBuilder append;

        if (CollectionUtils6.isEmpty((Collection<?>) list)) {

            AppLogger2.log("validlist is null, clear all image resource");

            splashBatchDownloader.deleteRecursively(file);

            return;
        }

        // Layout implied by the checks: loose files in the root are removed, each subdirectory is
        // named by an organization id, and inside it each entry is named by a splashId. For
        // example, with orgId 42 and valid ids {a}, root/x.tmp, root/7 and root/42/b are deleted
        // while root/42/a stays.
        for (File entry : file.listFiles()) {

            if (entry != null) {

                if (entry.isFile()) {

                    append = new StringBuilder("clear invalid file ");
                    str = entry.getName();

                    AppLogger2.log(append.append(str).toString());

                    entry.delete();

                } else if (entry.isDirectory()) {

                    if (!TextUtils.equals(entry.getName(), String.valueOf(orgId))) {

                        append = new StringBuilder("clear dir of ");
                        str = entry.getName();

                        AppLogger2.log(append.append(str).toString());

                        splashBatchDownloader.deleteRecursively(entry);

                    } else {

                        // Inside the current organization's directory, an entry survives only if
                        // it exists and its name is one of the list's splash ids.
                        Set collectSplashIds = SplashBatchDownloader.collectSplashIds(list);
                        File[] listFiles = entry.listFiles();

                        // listFiles returns null when the directory cannot be listed, and the
                        // whole directory is then removed.
                        if (listFiles == null) {

                            AppLogger2.log("splash file list is empty, clear dir of " + entry.getName());

                            splashBatchDownloader.deleteRecursively(entry);

                        } else {

                            for (File splashEntry : listFiles) {

                                if ((splashEntry == null || !splashEntry.exists() ? true : !collectSplashIds.contains(splashEntry.getName())) == true) {

                                    append = new StringBuilder("clear dir of ");
                                    str = splashEntry.getName();

                                    AppLogger2.log(append.append(str).toString());

                                    splashBatchDownloader.deleteRecursively(splashEntry);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onException(String errorCode, String errorMsg) {

        AppLogger2.log(StringUtils2.concat("get operation splash data from db failed, error code is ", errorCode, " error msg is ", errorMsg));
    }

    @Override
    public final void onProgress(Object data, int percent) {

    }
}
