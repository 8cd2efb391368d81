/*
 * Loads the cached emotion list from the per-user file into the manager on the manager's worker,
 * so the file read stays off the calling thread. The localLoaded flag lets only the first run read
 * the file; later runs do nothing.
 */
package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;

import java.io.File;

import unnamed.FileIoUtils;
import unnamed.Logger4;

public final class LoadLocalTask implements Runnable {

    final TextEmotionManager manager;

    public LoadLocalTask(TextEmotionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.worker.execute(new Runnable() {
            @Override
            public final void run() {
                // Skipped if a load already started or a list is already held, for example from a
                // refresh reply.
                if (!manager.localLoaded && manager.allTextEmotionList == null) {
                    manager.localLoaded = true;
                    Logger4.log("TextEmotionManager", "loadFromLocalImpl");
                    File cacheFile = TextEmotionManager.getCacheFile(TextEmotionManager.getCacheFileName());
                    AllTextEmotionListResponseObject allTextEmotionListResponseObject = null;
                    if (cacheFile != null) {
                        allTextEmotionListResponseObject = AllTextEmotionListResponseObject.fromJson(FileIoUtils.readFile(cacheFile));
                        // A file that cannot be parsed is deleted so later loads do not parse it
                        // again; the held list stays null.
                        if (allTextEmotionListResponseObject == null) {
                            cacheFile.delete();
                            Logger4.log("TextEmotionManager", "loadFromLocalImpl parseJson error， object = null");
                        }
                    }
                    // Checked again because a refresh reply may have set the list while the file
                    // was read, and the cached copy must not replace it.
                    if (manager.allTextEmotionList == null) {
                        manager.allTextEmotionList = allTextEmotionListResponseObject;
                    }
                }
            }
        });
    }
}
