/*
 * Downloads the images of a batch of chat messages and reports either one list of saved-file
 * results or the first error to a single callback. execute walks the messages. Ordinary images are
 * pre-downloaded through the shared image loader, and its event listener maps each finished URL
 * back to its message through urlMessages and urlNames. Space and yunpan images are copied from
 * the loader cache on a worker thread, or downloaded through the space service. Item paths end in
 * onItemDone or onItemFailed, which count down pendingCount; finished keeps the callback to one
 * report, and the listener is unregistered when the count reaches zero.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.FileType;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadParam;
import com.alibaba.android.dingtalkim.base.model.MediaDownloadResult;
import com.alibaba.android.dingtalkim.imtools.media.IDownloader;
import com.alibaba.dingtalk.cspacebase.SpaceDownloadListener;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageDownloadTask implements IDownloader<List<MediaDownloadResult>> {
    /**
     * Shared image loader taken from the artifact registry, used here for cache lookups,
     * pre-downloads and listener registration.
     */
    final ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    /**
     * URLs this task has started pre-downloading; the listener acts only on URLs in this list and
     * ignores events for any other URL.
     */
    final List<String> downloadingUrls = new ArrayList<>();
    /**
     * Items not yet completed: set to messages.size() in execute and decremented once by
     * onItemDone or onItemFailed for each completed item.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Set by the first terminal report, so the callback receives at most one report: the first
     * failure, or success when the count reaches zero.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * The listener gets only a URL, so these two maps keep the message and the original file name
     * for each pre-downloaded URL until it is saved.
     */
    private final Map<String, Message> urlMessages = new HashMap<>();
    private final Map<String, String> urlNames = new HashMap<>();
    /**
     * Collects successful items; handed to the callback as the result list when the last item
     * completes without an earlier failure.
     */
    List<MediaDownloadResult> results = new ArrayList<>();
    private List<Message> messages;
    private Callback<List<MediaDownloadResult>> callback;
    private ImageEventListener imageEventListener;
    /**
     * Per-message options keyed by message id; when null, no message is treated as needing
     * compression.
     */
    private Map<Long, MediaDownloadParam> downloadParams;

    public ImageDownloadTask(List<Message> messages, Map<Long, MediaDownloadParam> downloadParams) {
        this.messages = messages;
        this.downloadParams = downloadParams;
    }

    @Override
    public void execute(Callback<List<MediaDownloadResult>> callback) {
        this.callback = callback;

        // A null or empty list is rejected at once, before the counter or the listener are
        // touched.
        if (CollectionUtils3.isEmpty(messages)) {
            Logger4.log("ImageDownloadTask", "image messages is null");
            CallbackUtils.onException(callback, "", "image messages is null");
            return;
        }

        // The counter holds the full item count before any item starts, so every item only has to
        // decrement it once when it finishes.
        pendingCount.set(messages.size());
        for (final Message message : messages) {
            // A null entry counts as done and adds no result.
            if (message == null) {
                onItemDone();
                continue;
            }
            boolean isSpaceOrYunpan;
            if (MessageUtils.isSpaceImage(message) || MessageUtils.isYunpanImage(message)) {
                isSpaceOrYunpan = true;
            } else {
                isSpaceOrYunpan = false;
            }

            if (!isSpaceOrYunpan) {
                // Non-space images: the message is converted to a photo object whose URLs decide
                // what is downloaded.
                final PhotoObject photo = MessageConverter.toPhotoObject(message, false);
                boolean needCompress = false;
                Map<Long, MediaDownloadParam> params = downloadParams;
                if (params != null) {
                    MediaDownloadParam param = params.get(message.messageId());
                    // Compression applies only when a param exists for this message id and sets
                    // needCompress; for example, with downloadParams null the URL comes from
                    // PhotoUrlHelper.getDownloadUrl.
                    if (param != null && param.needCompress) {
                        needCompress = true;
                    }
                }
                String downloadUrl;
                if (needCompress) {
                    // 需要压缩时优先用大图地址，否则按尺寸生成缩略图地址
                    downloadUrl = null;
                    // bigUrl is used when present. Otherwise a resized URL is built from url,
                    // using the strategy's chat size for arguments 790 and 4096, or the long-image
                    // size with limits 450 and 10000 when url is a long-image URL.
                    if (photo.bigUrl != null) {
                        downloadUrl = photo.bigUrl;
                    } else if (photo.url != null) {
                        TFSImageStrategy.getInstance();
                        ChatMsgImageCalculator.Size size = TFSImageStrategy.getChatImageSize(790, 4096);
                        if (ImageUtils.isLongImageUrl(photo.url)) {
                            size = ImageUtils.getLongImageSize(photo.url, 450, 10000);
                        }
                        // The last argument to getResizedUrl is true for every extension except
                        // ".gif".
                        boolean notGif = !".gif".equals(FileNameUtils.getExtension(photo.url));
                        downloadUrl = TFSImageStrategy.getInstance().getResizedUrl(photo.url, size.getWidth(), size.getHeight(), notGif);
                    }
                } else {
                    downloadUrl = PhotoUrlHelper.getDownloadUrl(photo);
                }
                // On a cache miss the URL is tracked and pre-downloaded, and saving happens later
                // in the listener; on a hit the image is saved straight away from that URL.
                if (!imageMagician.hasImageCache(downloadUrl)) {
                    // The listener is created and registered once per task, and only when some
                    // image actually needs downloading; unregisterListener drops it when the count
                    // reaches zero.
                    if (imageEventListener == null) {
                        imageEventListener = new ImageEventListener() {
                            @Override
                            public void onMemoryOverflow(long currentMemorySize, long finalMemorySize, String[] strings) {

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, String url, View view) {
                                // Only errors for URLs this task started are turned into item
                                // failures.
                                if (url != null && downloadingUrls.contains(url)) {
                                    Logger4.log("ImageDownloadTask", "download image error, code:", String.valueOf(errorCode), ", reason:", errorMsg);
                                    onItemFailed(String.valueOf(errorCode), errorMsg);
                                }
                            }

                            @Override
                            public void onImageProcessListener(int eventType, View view, String url, long finalMemorySize) {
                                if (url != null && downloadingUrls.contains(url)) {
                                    // Event types 3, 8 and 6 lead to saving the image; any other
                                    // event for a tracked URL fails the item. In both cases the
                                    // URL is then removed, so later events for it are ignored.
                                    if (eventType != 3
                                        && eventType != 8
                                        && eventType != 6) {
                                        Logger4.log("ImageDownloadTask", "download image error, event:", String.valueOf(eventType), ", url:", url);
                                        onItemFailed("", "download image error:" + eventType);
                                    } else {
                                        saveOriginImage(urlMessages.get(url), url, urlNames.get(url));
                                    }
                                    downloadingUrls.remove(url);
                                }
                            }

                            @Override
                            public void onDownloadProgressListener(View view, int progress, String url) {

                            }
                        };
                        imageMagician.registerEventListener(imageEventListener);
                    }

                    urlMessages.put(downloadUrl, message);
                    urlNames.put(downloadUrl, photo.filename);
                    downloadingUrls.add(downloadUrl);
                    // The photo's width and height are passed along with the URL and the tag used
                    // in logs.
                    imageMagician.preDownloadImage(downloadUrl, "ImageDownloadTask", true, PhotoUrlHelper.getWidth(photo), PhotoUrlHelper.getHeight(photo));
                } else {
                    saveOriginImage(message, downloadUrl, photo.filename);
                }
            } else {
                // Space and yunpan images: the file metadata comes from the message's SpaceDo, and
                // a message without one fails its item.
                final SpaceDo spaceDo = MessageUtils.getSpaceDo(message);
                if (spaceDo == null) {
                    Logger4.log("ImageDownloadTask", "spaceDo is null");
                    onItemFailed("", "spaceDo is null");
                    continue;
                }

                // Space images are cached under a key built from space id, file id and file type
                // instead of a URL.
                final String cacheKey = MessageConverter.buildSpaceImageKey(spaceDo.spaceId, spaceDo.fileId, spaceDo.fileType);
                if (imageMagician.hasImageCache(cacheKey)) {
                    Logger4.log("ImageDownloadTask", "has image cache, mid:", message.messageId());
                    // The cache copy does file I/O on a new thread; the result is added and
                    // counted on the UI thread.
                    ActivityUtils2.newThread("ImageDownloadTask")
                        .start(new Runnable() {
                            @Override
                            public void run() {
                                // fileNameOf keeps only the last path segment, so the copy is
                                // written directly inside the image directory.
                                final File file = new File(FileCopyUtils.getImageDir(AppContextHolder3.getInstance().getContext()), fileNameOf(spaceDo.fileName));
                                try {
                                    FileWriteUtils.copy(imageMagician.getImageCache(cacheKey), file);
                                    CallbackUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MediaDownloadResult data = new MediaDownloadResult();

                                            // Cache copies record an empty url, while
                                            // saveOriginImage records the URL or local path it was
                                            // given.
                                            data.url = "";
                                            data.filePath = file.getAbsolutePath();
                                            data.mid = message.messageId();
                                            if (MessageUtils.isImageMessage(message)) {
                                                data.fileType = FileType.IMAGE;
                                            }
                                            results.add(data);
                                            onItemDone();
                                        }
                                    });
                                } catch (IOException e) {
                                    Logger4.log("ImageDownloadTask", "save space image cache exception:", e.getMessage());
                                    onItemFailed("", "save exception:" + e.getMessage());
                                }
                            }
                        });
                } else {
                    // Not cached: the space service downloads the file, and its local path is then
                    // passed to saveOriginImage in place of a URL.
                    SpaceInterface.getInstance().downloadFile(SourceResolver.resolve(spaceDo, message), new SpaceDownloadListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            saveOriginImage(message, filePath, spaceDo.fileName);
                        }

                        @Override
                        public void onProgress(int progress, long current, long total) {
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Logger4.log("ImageDownloadTask", "download space image error, code:", errorCode, ", reason:", errorMsg);
                            onItemFailed(errorCode, errorMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Decrements first, then reports only if nothing has been reported yet. Example with three
     * images where the second fails: the callback gets the exception; the third's onItemDone
     * brings the count to 0, unregisters the listener and skips onSuccess because finished is
     * already set.
     */
    final void onItemFailed(String errorCode, String errorMsg) {
        int left = pendingCount.decrementAndGet();
        if (finished.compareAndSet(false, true)) {
            CallbackUtils.onException(callback, errorCode, errorMsg);
        }
        if (left == 0) {
            unregisterListener();
        }
    }

    /**
     * Success is reported only when the last item finishes and no failure came first; the listener
     * is unregistered at zero in either case.
     */
    final void onItemDone() {
        if (pendingCount.decrementAndGet() == 0) {
            if (finished.compareAndSet(false, true)) {
                CallbackUtils.onSuccess(callback, results);
            }
            unregisterListener();
        }
    }

    /**
     * Keeps only the last path segment, so "a/b/c.jpg" becomes "c.jpg"; null stays null.
     */
    private static String fileNameOf(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Clears the field after unregistering, so a second call does nothing.
     */
    private void unregisterListener() {
        if (imageEventListener != null) {
            imageMagician.unregisterEventListener(imageEventListener);
            imageEventListener = null;
        }
    }

    /**
     * Builds the target directory under the external cache ("im", "ImageMsgDownloader", images).
     * If that directory is missing and cannot be created, a null directory is passed to the saver
     * instead.
     */
    final void saveOriginImage(final Message message, final String url, final String imageName) {
        final String imageSavePath = StorageUtils.getExternalCacheDir(ResourceUtils4.appContext, "im", "ImageMsgDownloader", StorageUtils.FileType.IMAGES) + File.separator;
        File saveDir = new File(imageSavePath);
        String tmpPath;
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            tmpPath = null;
        } else {
            tmpPath = imageSavePath;
        }

        ImageSaver.getInstance().saveOriginImage2File(url, tmpPath, fileNameOf(imageName), new ApiCallback2() {
            @Override
            public void onSuccess(Object obj) {
                // The saver returns the final path. The result records the given url, that path
                // and the message id, and sets the IMAGE type only for image messages.
                String path = (String) obj;
                MediaDownloadResult data = new MediaDownloadResult();
                data.url = url;
                data.filePath = path;
                data.mid = message.messageId();
                if (MessageUtils.isImageMessage(message)) {
                    data.fileType = FileType.IMAGE;
                }
                results.add(data);
                onItemDone();
            }

            @Override
            public void onException(String s, String s1) {
                Logger4.log("ImageDownloadTask", "save origin url error, code:", s, ", reason:", s1);
                onItemFailed(s, s1);
            }
        });
    }

}
