/*
 * Fans a grouped download out into one task per media type and merges their results for one
 * callback. A shared counter starts at the number of groups. Each success adds its results, and
 * each completion counts down. At zero the caller gets success, unless the last group to finish
 * failed and no results were collected, in which case it gets that error.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.base.model.MediaType;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MediaDownloadManager {
    /**
     * Kept for callers that check or request permissions through this manager.
     */
    final Activity activity;

    public MediaDownloadManager(Activity activity) {
        this.activity = activity;
    }

    final void downloadAll(Map<MediaType, List<Message>> mediaMessages, Map<Long, MediaDownloadParam> downloadParams, Callback<List<MediaDownloadResult>> callback) {
        // One count per media group; for example, images and videos give 2.
        final AtomicInteger pendingCount = new AtomicInteger(mediaMessages.size());
        final List<MediaDownloadResult> results = new ArrayList<>();
        // An empty map succeeds at once with an empty list.
        if (mediaMessages.isEmpty()) {
            callback.onSuccess(results);
            return;
        }
        ApiCallback2 callback1 = new ApiCallback2() {
            @Override
            public void onSuccess(Object o) {
                List<MediaDownloadResult> datas = (List<MediaDownloadResult>) o;
                if (!CollectionUtils3.isEmpty(datas)) {
                    results.addAll(datas);
                }
                if (pendingCount.decrementAndGet() == 0) {
                    callback.onSuccess(results);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                Logger4.log("MediaDownloadManager", "execute failed, error code=", errorCode, ", reason=", errorMsg);
                // Example: the image task fails and the video task returns 3 results. Whichever
                // finishes last, the caller receives success with those 3 results.
                if (pendingCount.decrementAndGet() == 0) {
                    // 有部分执行成功时，也返回成功
                    if (results.isEmpty()) {
                        callback.onException(errorCode, errorMsg);
                    } else {
                        callback.onSuccess(results);
                    }
                }
            }
        };
        for (Map.Entry<MediaType, List<Message>> entry : mediaMessages.entrySet()) {
            switch (entry.getKey()) {
                case IMAGE:
                    new ImageDownloadTask(entry.getValue(), downloadParams).execute(callback1);
                    break;
                case VIDEO:
                    new VideoMsgDownloader(entry.getValue()).execute(callback1);
                    break;
                // Types other than IMAGE and VIDEO count as finished at once, so the counter can
                // still reach zero.
                default:
                    if (pendingCount.decrementAndGet() == 0) {
                        callback.onSuccess(results);
                    }
                    break;
            }
        }
    }
}
