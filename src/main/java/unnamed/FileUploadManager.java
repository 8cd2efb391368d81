package unnamed;

import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

/**
 * Uploads a file of this phone for a chat message; the result's url is the media id the file is kept
 * under.
 */
public final class FileUploadManager {
    private static final FileUploadManager INSTANCE = new FileUploadManager();

    public static FileUploadManager getInstance() {
        return INSTANCE;
    }

    public void doUploadFile(String filePath, final UploadListener<UploadResult2> listener) {
        UploadParams params = new UploadParams();
        params.filePath = filePath;
        UploadManager.getInstance().doUploadFile(params, new UploadListener<UploadResult2>() {
            @Override
            public void onProgress(long total, long uploaded, int percent) {
                listener.onProgress(total, uploaded, percent);
            }

            @Override
            public void onSuccess(UploadResult2 result) {
                result.url = result.mediaId;
                listener.onSuccess(result);
            }

            @Override
            public void onException(int code, String reason) {
                listener.onException(code, reason);
            }
        });
    }
}
