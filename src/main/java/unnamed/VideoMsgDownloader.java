/*
 * Downloads video messages into an app cache directory and reports per-item results through the
 * MediaDownloadTask base class. execute passes the callback to the base first, fails the whole
 * call when the list is empty, and then starts one asynchronous download per video message. A null
 * entry counts as done and a non-video entry as failed. Each download reports success through
 * copyToResult or failure through onItemFailed.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.FileType;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.File;
import java.util.List;

/**
 * @desc 视频消息下载器
 */
public final class VideoMsgDownloader extends MediaDownloadTask {
    public VideoMsgDownloader(List<Message> messages) {
        super(messages);
    }

    @Override
    protected final String getSaveDir() {
        // The trailing separator lets file names be appended straight onto the directory path.
        return StorageUtils.getExternalCacheDir(AppContextHolder3.getInstance().getContext(), "im", "VideoMsgDownloader", StorageUtils.FileType.VIDEOS) + File.separator;
    }

    @Override
    protected final FileType getFileType() {
        return FileType.VIDEO;
    }

    @Override
    public final void execute(Callback<List<MediaDownloadResult>> callback) {
        // Runs before the emptiness check and before any item is reported.
        super.execute(callback);
        if (CollectionUtils3.isEmpty(messages)) {
            Logger4.log("VideoMsgDownloader", "video messages is null");
            CallbackUtils.onException(callback, "408", "video messages is null");
            return;
        }

        for (final Message message : messages) {
            // A null entry is counted as done, not failed, so it still moves the batch toward
            // completion.
            if (message == null) {
                onItemDone();
                continue;
            }
            if (!(message.messageContent() instanceof MessageContent.CommonVideoContent)) {
                Logger4.log("VideoMsgDownloader", "message content is not common video");
                onItemFailed("408", "message content is not common video");
                continue;
            }
            final MessageContent.CommonVideoContent content = (MessageContent.CommonVideoContent) message.messageContent();
            VideoMessageHelper.downloadVideo(AppContextHolder3.getInstance().getContext(), message, content, false, new ApiCallback2<String>() {

                @Override
                public final void onSuccess(final String path) {
                    // The saved result is named after the video content's own file name.
                    copyToResult(message, path, content.fileName());
                }

                @Override
                public final void onException(final String code, final String reason) {
                    Logger4.log("VideoMsgDownloader", "download error, code=", code, ", reason=", reason);
                    VideoMsgDownloader.this.onItemFailed(code, reason);
                }

            });
        }
    }

}
