/*
 * Picks one of three queue schedulers for a post task by the total size of its local media files,
 * and sets the task's timeoutMillis to match. It gathers local paths of the photos, the video and
 * its cover, then sums their file lengths. No media or under 200 KiB goes to the small queue with
 * one minute, under 10 MiB to the medium queue with five minutes, and anything larger to the
 * one-slot large queue with -1.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PhotoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.ScheduleSelector;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.Task;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.TaskScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 负责根据媒体资源大小来选择调度器
 */
public final class MediaSizeScheduleSelector implements ScheduleSelector {

    /**
     * 等待超时时间, 默认设置5分钟
     */
    public static final long MEDIUM_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(5);
    /**
     * 等待超时时间, 默认设置1分钟
     */
    public static final long SMALL_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Up to 5, 2 and 1 tasks at once; the three share QueueTaskScheduler's static lock.
     */
    private QueueTaskScheduler smallScheduler = new QueueTaskScheduler(5), mediumScheduler = new QueueTaskScheduler(2), largeScheduler = new QueueTaskScheduler(1);

    @Override
    public TaskScheduler getAvailableSchedule(Task task) {
        // Only PostTask is accepted; any other Task type fails this cast.
        PostTask composerTask = (PostTask) task;
        ComposedPostObject post = composerTask.post;
        List<MediaPathFactory.MediaPath> mediaPathList = new ArrayList<>();
        // 收集待上传的图片、视频及封面的本地路径
        if (post.content != null) {
            List<PhotoDataObject> photoData = post.content.getPhotoData();
            if (photoData != null && !photoData.isEmpty()) {
                for (PhotoDataObject photo : photoData) {
                    // Photos with an empty local URL are skipped.
                    if (photo != null && !TextUtils.isEmpty(photo.getLocalUrl())) {
                        mediaPathList.add(MediaPathFactory.MediaPath.ofImage(photo.getLocalUrl()));
                    }
                }
            }
            VideoDataObject videoData = post.content.getVideoData();
            if (videoData != null) {
                if (!TextUtils.isEmpty(videoData.getLocalMediaUrl())) {
                    mediaPathList.add(MediaPathFactory.MediaPath.ofVideo(videoData.getLocalMediaUrl()));
                }
                if (!TextUtils.isEmpty(videoData.getLocalCoverUrl())) {
                    mediaPathList.add(MediaPathFactory.MediaPath.ofImage(videoData.getLocalCoverUrl()));
                }
            }
        }

        // No post content or no local media counts as small.
        if (CollectionUtils3.isEmpty(mediaPathList)) {
            composerTask.timeoutMillis = SMALL_DELAY_MILLIS;
            return smallScheduler;
        }

        long totalSize = 0;

        // 需要计算所有待上传资源（包括封面）数据的总大小
        for (MediaPathFactory.MediaPath mediaPath : mediaPathList) {
            if (mediaPath != null) {
                File f = new File(mediaPath.path);
                // File.length gives 0 for a missing file, so such a path adds nothing.
                totalSize += f.length();
            }
        }
        // 200k以下的资源，1分钟超时
        if (totalSize < 204800L) {
            // 204800 = 200 × 1024 bytes.
            composerTask.timeoutMillis = SMALL_DELAY_MILLIS;
            return smallScheduler;
            // 如果小于10M，那么5分钟超时
        } else if (totalSize < 10485760L) {
            // 10485760 = 10 × 1024 × 1024 bytes; e.g. three 100,000-byte photos total 300,000 and
            // land here.
            composerTask.timeoutMillis = MEDIUM_DELAY_MILLIS;
            return mediumScheduler;
        }
        // 其他情况不超时回收
        composerTask.timeoutMillis = -1;
        // Only one large upload runs at a time.
        return largeScheduler;
    }
}
