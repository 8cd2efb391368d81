package unnamed;

import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;

/** Uploads a chosen background image so the server can review it. */
public final class VirtualBgUploader {
    private VirtualBgUploader() {
    }

    public static void upload(String filePath, UploadListener<UploadResult2> listener) {
        UploadParams params = new UploadParams();
        params.bizType = "conf_virtual_bg";
        params.filePath = filePath;
        UploadManager.getInstance().doUploadFile(params, listener);
    }
}
