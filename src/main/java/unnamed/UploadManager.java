package unnamed;

import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads files to the file service of the long connection; the server keeps each under a media id.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void doUploadFile(UploadParams params, final UploadListener<UploadResult2> listener) {
        final byte[] data;
        try {
            data = read(new File(params.filePath));
        } catch (IOException e) {
            listener.onException(-1, "file not readable: " + params.filePath);
            return;
        }
        Request request = Request.request("/upload").header("biz-type", String.valueOf(params.bizType)).payload(data).build();
        LWP.ask(request, new Reply<Response>() {
            @Override
            public void on(Response response) {
                Constants.Status status = response == null ? Constants.Status.UNKNOWN : response.status();
                if (status != Constants.Status.OK) {
                    listener.onException(status.code, "upload failed: " + status);
                    return;
                }
                UploadResult2 result = new UploadResult2();
                result.mediaId = response.header("media-id");
                result.authMediaId = result.mediaId;
                listener.onProgress(data.length, data.length, 100);
                listener.onSuccess(result);
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        }
    }
}
