package unnamed;

import com.alibaba.wukong.upload.UploadObserver;
import com.alibaba.wukong.upload.UploadParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uploads each file of a post being sent and answers the media id the server gave it, by its
 * path; progress is the share of files done. The first failed upload fails the step.
 */
public final class MediaPathFactory extends StepTask<Set<String>, Map<String, MediaPathFactory.MediaPath>> {

    /** A file of the post and, once uploaded, its media id. */
    public static final class MediaPath {
        public final String path;
        public String mediaId;

        private MediaPath(String path) {
            this.path = path;
        }

        public static MediaPath ofImage(String path) {
            return new MediaPath(path);
        }

        public static MediaPath ofVideo(String path) {
            return new MediaPath(path);
        }
    }

    @Override
    protected void process(Set<String> paths) {
        final List<String> left = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        final Map<String, MediaPath> done = new HashMap<>();
        uploadNext(left, done, left.size());
    }

    private void uploadNext(final List<String> left, final Map<String, MediaPath> done, final int total) {
        if (left.isEmpty()) {
            reportSuccess(done);
            return;
        }
        final String path = left.remove(0);
        UploadParams params = new UploadParams();
        params.bizType = "circle_feeds";
        params.filePath = path;
        UploadService.getInstance().doUploadFile(params, new UploadObserver() {
            @Override
            public void updateUploadProgress(String taskId, int written, int expected, int percent) {
            }

            @Override
            public void onUploadFinished(String taskId, String mediaId) {
                MediaPath media = MediaPath.ofImage(path);
                media.mediaId = mediaId;
                done.put(path, media);
                reportProgress(null, done.size() * 100 / total);
                uploadNext(left, done, total);
            }

            @Override
            public void onUploadFail(String taskId, int errorCode, String errorStr) {
                reportError(String.valueOf(errorCode), errorStr);
            }
        });
    }

    @Override
    protected String getTaskName() {
        return "MediaPathFactory";
    }
}
