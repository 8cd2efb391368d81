// Stands in for the media upload server: each file is read into the file store of the long-connection server
// stand-in (LwpServer), which answers its download, and answered with its media id.
package unnamed;

import com.alibaba.wukong.upload.UploadObserver;
import com.alibaba.wukong.upload.UploadParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public final class UploadService {
    private static final UploadService INSTANCE = new UploadService();

    public static UploadService getInstance() {
        return INSTANCE;
    }

    public String doUploadFile(UploadParams params, UploadObserver observer) {
        String taskId = UUID.randomUUID().toString();
        File file = params.filePath == null ? null : new File(params.filePath);
        if (file == null || !file.isFile()) {
            observer.onUploadFail(taskId, 404, "file not found");
            return taskId;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            observer.onUploadFail(taskId, 500, e.getMessage());
            return taskId;
        }
        String mediaId = com.selrovel.protocol.server.LwpServer.get().keepFile(data);
        observer.updateUploadProgress(taskId, data.length, data.length, 100);
        observer.onUploadFinished(taskId, mediaId);
        return taskId;
    }
}
