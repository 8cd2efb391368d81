/*
 * Base for per-media download tasks that copy downloaded files into a directory chosen by the
 * subclass and collect one result per message. The counter is set to the message count at
 * construction. A subclass reports each message through copyToResult or onItemFailed. Unlike
 * ImageDownloadTask, one failed item does not fail the batch. execute only stores the callback
 * that the completion methods report to, so it has to run before any item completes.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.FileType;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.imtools.media.IDownloader;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MediaDownloadTask implements IDownloader<List<MediaDownloadResult>> {

    protected final AtomicInteger pendingCount = new AtomicInteger();
    protected final List<MediaDownloadResult> results = new ArrayList<>();
    protected final List<Message> messages;
    protected Callback<List<MediaDownloadResult>> callback;

    public MediaDownloadTask(List<Message> messages) {
        this.messages = messages;
        // For a null or empty list the counter stays 0.
        if (!CollectionUtils3.isEmpty(messages)) {
            pendingCount.set(messages.size());
        }
    }

    @Override
    public void execute(Callback<List<MediaDownloadResult>> callback) {
        this.callback = callback;
    }

    /**
     * Earlier failures are only counted; the final completion reports success if any result
     * exists, otherwise this failure.
     */
    protected final void onItemFailed(String errorCode, String errorMsg) {
        if (pendingCount.decrementAndGet() == 0) {
            if (results.isEmpty()) {
                CallbackUtils.onException(callback, errorCode, errorMsg);
            } else {
                CallbackUtils.onSuccess(callback, results);
            }
        }
    }

    /**
     * Success goes out only on the last decrement, with whatever results were collected.
     */
    protected final void onItemDone() {
        if (pendingCount.decrementAndGet() == 0) {
            CallbackUtils.onSuccess(callback, results);
        }
    }

    /**
     * Creates the save directory if needed and copies the file into it under a bare file name.
     * "408" is the code for both directory and copy failures, and each path ends in exactly one
     * completion call.
     */
    protected final void copyToResult(Message message, String savePath, String fileName) {
        File saveDir = new File(getSaveDir());
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            onItemFailed("408", "mkdirs failed");
            return;
        }

        File oldFile = new File(savePath);
        // Example: with fileName null and savePath "/x/y/v.mp4" the name is "v.mp4"; with fileName
        // "dir/clip.mp4" it is "clip.mp4".
        if (TextUtils.isEmpty(fileName)) {
            fileName = oldFile.getName();
        } else {
            fileName = new File(fileName).getName();
        }
        File newFile = new File(saveDir, fileName);

        if (FileUtils.copyFile(oldFile, newFile)) {
            MediaDownloadResult data = new MediaDownloadResult();
            MessageContent content = message.messageContent();
            // The url is set only for media content; other content leaves it unset.
            if (content instanceof MessageContent.MediaContent) {
                data.url = MediaUrls.getMediaUrl((MessageContent.MediaContent) content, message);
            }
            data.filePath = newFile.getPath();
            data.mid = message.messageId();
            data.fileType = getFileType();
            results.add(data);
            onItemDone();
        } else {
            onItemFailed("408", "copy file failed");
        }
    }

    /**
     * Directory the files are copied into; it is created here if missing.
     */
    protected abstract String getSaveDir();

    /**
     * Type written into each result's fileType.
     */
    protected abstract FileType getFileType();

}
