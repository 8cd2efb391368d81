/*
 * Runs one post through three chained steps: MediaUploader uploads the content's media,
 * MediaPathFactory resolves the uploaded sources to media ids, and PostSubmitTask sends the post
 * through the feed RPC service. Each step starts inside the previous step's onSuccess and first
 * checks isEnd, and every step error goes to handleFailure. onFinish then deletes the stored copy
 * on success or saves the post with status 5 on failure. onPrepare switches to NoRetryStrategy for
 * videos that are too long or too large for automatic retry.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.onecircle.composer.db.ComposerStorageAsync;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PhotoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.RetryStrategy;
import com.alibaba.android.dingtalk.feedscore.onecircle.service.IFeedRpcService;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PostTask extends BaseRetryTask {

    /**
     * 上下文
     */
    private ComposerContext context;

    /**
     * 发帖服务
     */
    IFeedRpcService feedRpcService;

    /**
     * 需要发帖的数据
     */
    public ComposedPostObject post;

    /**
     * 缓存
     */
    private ComposerStorageAsync storage;

    /**
     * 文件上传工具
     */
    private MediaUploader mediaUploader;

    /**
     * 超时时间(5min)
     */
    public long timeoutMillis = 5 * 60 * 1000;

    /**
     * The retry strategy starts as the context's strategy. onPrepare may later replace it for this
     * task with NoRetryStrategy.
     */
    public PostTask(ComposerContext context, ComposedPostObject post, ComposerStorageAsync storage) {
        this.context = context;
        this.feedRpcService = context.getFeedRpcService();
        this.post = post;
        this.storage = storage;
        setRetryStrategy(this.context.getRetryStrategy());
    }

    @Override
    public void remove() {
        // Unlike cancel, remove also deletes the stored post and sets status 7, the same status
        // PostTaskManager.removePost reports.
        super.remove();
        if (mediaUploader != null) {
            mediaUploader.cancel();
        }
        // 任务取消 删除存储
        storage.deleteComposerPostAsync(post);
        changeStatus(7);
    }

    @Override
    public void cancel() {
        // Stops the in-flight upload but leaves the stored post and its status untouched.
        // mediaUploader stays null until execute runs.
        super.cancel();
        if (mediaUploader != null) {
            mediaUploader.cancel();
        }
    }

    @Override
    public final void execute() {
        // Nothing runs when isEnd already reports the task ended.
        if (isEnd()) {
            return;
        }
        // Statistics sub-stages "4", "5" and "6" under taskId bracket upload, path resolution and
        // submission. Each endSub runs only when that stage succeeds.
        RpcStatistics.getInstance().beginSub(taskId, "4");
        // 需更新状态到上传多媒体
        changeStatus(2);

        // A fresh MediaUploader on each run replaces the previous one, so cancel and remove reach
        // only the current upload.
        mediaUploader = new MediaUploader();
        mediaUploader.input = post.content;
        mediaUploader.start(new Callback<Set<String>>() {
            @Override
            public void onException(String code, String reason) {
                handleFailure(code, reason);
            }

            @Override
            public void onProgress(Set<String> data, int progress) {
            }

            @Override
            public void onSuccess(final Set<String> src) {
                RpcStatistics.getInstance().endSub(taskId, "4");

                // Checked again after each asynchronous step, because cancel or remove may have
                // run while the step was in flight.
                if (isEnd()) {
                    return;
                }

                RpcStatistics.getInstance().beginSub(taskId, "5");
                MediaPathFactory contentStep = new MediaPathFactory();
                contentStep.context = context;
                contentStep.input = src;
                contentStep.start(new Callback<Map<String, MediaPathFactory.MediaPath>>() {
                    @Override
                    public void onProgress(Map<String, MediaPathFactory.MediaPath> data, int progress) {
                        // Path-resolution progress arrives as 0–100 and is stored as a fraction
                        // with status 3. For example, 40 becomes 0.4.
                        updateProgress(3, progress / 100.0f);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        handleFailure(code, reason);
                    }

                    @Override
                    public void onSuccess(Map<String, MediaPathFactory.MediaPath> detail) {
                        RpcStatistics.getInstance().endSub(taskId, "5");
                        // The result map is keyed by local file path, so each photo, the video and
                        // its cover receive the media id produced for their own local URL.
                        ComposedPostObject post = PostTask.this.post;
                        // for photos
                        if (post.content != null && detail != null && !detail.isEmpty()) {
                            List<PhotoDataObject> photos = post.content.getPhotoData();
                            if (photos != null && !photos.isEmpty()) {
                                for (PhotoDataObject photo : photos) {
                                    if (photo != null) {
                                        MediaPathFactory.MediaPath media = detail.get(photo.getLocalUrl());
                                        // Items with no entry in the map keep whatever media id
                                        // they already had.
                                        if (media != null) {
                                            photo.setMediaId(media.mediaId);
                                        }
                                    }
                                }
                            }
                            // for covers and video medias
                            VideoDataObject videoData = post.content.getVideoData();
                            if (videoData != null) {
                                MediaPathFactory.MediaPath videoMedia = detail.get(videoData.getLocalMediaUrl());
                                if (videoMedia != null) {
                                    videoData.setMediaId(videoMedia.mediaId);
                                }
                                MediaPathFactory.MediaPath videoCoverMedia = detail.get(videoData.getLocalCoverUrl());
                                if (videoCoverMedia != null) {
                                    videoData.setCoverMediaId(videoCoverMedia.mediaId);
                                }
                            }
                        }
                        // Media ids have already been written into the post even when the task
                        // ends at this check.
                        if (isEnd()) {
                            return;
                        }
                        RpcStatistics.getInstance().beginSub(taskId, "6");
                        // 发帖
                        updateProgress(4, 1.0f);
                        // The post, now carrying media ids, is the input that PostSubmitTask
                        // sends.
                        PostSubmitTask submitTask = new PostSubmitTask(feedRpcService);
                        submitTask.input = post;
                        submitTask.start(new Callback<String>() {
                            @Override
                            public void onException(String code, String reason) {
                                handleFailure(code, reason);
                            }

                            @Override
                            public void onProgress(String data, int progress) {
                            }

                            @Override
                            public void onSuccess(String result) {
                                RpcStatistics.getInstance().endSub(taskId, "6");
                                // This is the only path to finishWithSuccess. Every step error
                                // goes through handleFailure instead.
                                finishWithSuccess();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Progress is always stored, but status changes only when it does not go backwards. For
     * example, with post.status at 4, a late call for status 3 updates progress and leaves status
     * at 4.
     */
    private void updateProgress(int status, float progress) {
        post.progress = progress;
        if (status >= post.status) { // 状态未回退时通知更新
            changeStatus(status);
        }
    }

    @Override
    public final void onPrepare(RetryStrategy currStrategy) {
        // Only an auto-retrying strategy on a post with video is checked. Every other case falls
        // back to the base behaviour.
        if (currStrategy == null || !currStrategy.needAutoRetry() || post == null
                || post.content == null || post.content.getVideoData() == null) {
            super.onPrepare(currStrategy);
            return;
        }

        VideoDataObject video = post.content.getVideoData();
        // 低于一分钟且不超过500MB的视频可以后台自动发送/重发
        if (video.getDuration() < 60) {
            String path = video.getLocalMediaUrl();
            // An empty path counts as 0 bytes, as does a missing file, so such a short video keeps
            // automatic retry.
            long length = TextUtils.isEmpty(path) ? 0 : new File(path).length();
            // 500 * 1024 * 1024 is 524288000 bytes, which fits in int. For example, a 45-unit
            // video of 600 MB falls through to NoRetryStrategy. The early return skips
            // super.onPrepare.
            if (length <= 500 * 1024 * 1024) {
                return;
            }
        }

        // 其余视频不自动重试
        setRetryStrategy(new NoRetryStrategy());
    }

    @Override
    public final void onFinish(boolean success) {
        // Status 6 is what PostTaskManager.updatePostStatus uses to drop the post from
        // pendingPosts and taskByPost. On failure, status 5 keeps the post stored and pending.
        if (success) {
            storage.deleteComposerPostAsync(post);
            changeStatus(6);
        } else {
            storage.insertOrUpdatePostAsync(post, 5, null);
            changeStatus(5);
        }
    }

    @Override
    public void onError(String code, String reasonText) {
        // After the base handling, every error also sends an alarm that carries the error code and
        // message as extras.
        super.onError(code, reasonText);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("errorCode", code);
        paramsMap.put("errorMsg", reasonText);
        // 发送告警
        AlarmEvent alarmEvent = new AlarmEvent();
        alarmEvent.module = "circle";
        alarmEvent.extras = paramsMap;
        alarmEvent.code = 203200000;
        alarmEvent.message = "feed 发送失败";
        AlarmReporter2.getInstance().report(alarmEvent);
    }

    @Override
    public final long getTimeout() {
        // Returns timeoutMillis, which is five minutes unless someone reassigns the public field.
        return this.timeoutMillis;
    }
}
