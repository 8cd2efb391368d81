package unnamed;

import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.Uploader;

/**
 * An upload under way: the listener of its task and the uploader sending it.
 */
public class UploadState {
    public OnUploadListener listener;
    public Uploader uploader;
}
