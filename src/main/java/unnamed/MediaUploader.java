package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.PhotoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The first step of sending a post: the files on this device that the post's photos, video and
 * cover need uploaded. A file that is gone fails the step.
 */
public final class MediaUploader extends StepTask<PostContent, Set<String>> {
    private volatile boolean cancelled;

    @Override
    protected void process(PostContent content) {
        Set<String> paths = new LinkedHashSet<>();
        if (content != null) {
            if (content.getPhotoData() != null) {
                for (PhotoDataObject photo : content.getPhotoData()) {
                    if (photo != null && TextUtils.isEmpty(photo.getMediaId())) {
                        paths.add(photo.getLocalUrl());
                    }
                }
            }
            VideoDataObject video = content.getVideoData();
            if (IdValidator.isLocalVideo(video)) {
                paths.add(video.getLocalMediaUrl());
                if (!TextUtils.isEmpty(video.getLocalCoverUrl())) {
                    paths.add(video.getLocalCoverUrl());
                }
            }
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                reportError("404", "file not found");
                return;
            }
        }
        if (!cancelled) {
            reportSuccess(paths);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected String getTaskName() {
        return "MediaUploader";
    }
}
