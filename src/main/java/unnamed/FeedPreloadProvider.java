/*
 * Supplies the list preloader with the items to preload for each adapter position and with an
 * image request for each item. getPreloadItems reads the feed adapter entry at a position. For
 * content types other than 2, 8 and 10008, it returns one item that carries the whole content. For
 * those three types, it expands the content into one item per selected photo, each with its index,
 * the post id and the number of photos chosen. getPreloadRequest builds a request from a photo
 * item through PreloadRequestFactory, or branches on the content type for content-only items. When
 * a switch is enabled, it then attaches default request params to any request that has none.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PhotoObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.RichContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleFeedImageView;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.impl.image.ListPreLoader;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

public final class FeedPreloadProvider
implements ListPreLoader.PreloadModelProvider {

    /**
     * Adapter whose entries are read by position; when it is null, every lookup yields an empty
     * list.
     */
    private final CircleFeedAdapter dataSource;
    private final PreloadRequestFactory requestFactory;

    @Override
    public final ImageDrawableRequest getPreloadRequest(Object object) {
        PreloadItem item = (PreloadItem) object;
        ImageDrawableRequest request = null;
        // Items with a photo come from the per-photo branch of getPreloadItems; the others carry
        // only their content.
        if (item.photo != null) {
            request = PreloadRequestFactory.buildPreloadRequest(item);
        } else if (item.content != null && item != null && item.content != null && item.content.contentDetail != null) {
            // Content type 10005 uses the video column cover, 4 uses the link thumbnail and 3
            // builds a video cover request inline. Unlisted types leave the request null.
            switch (item.content.contentDetail.contentType) {
                default: {
                    break;
                }
                case 10005: {
                    request = PreloadRequestFactory.buildVideoColumnRequest(item.content);
                    break;
                }
                case 4: {
                    request = PreloadRequestFactory.buildLinkRequest(item.content);
                    break;
                }
                case 3: {
                    ContentObject contentObject = item.content;
                    if (contentObject.contentDetail != null && contentObject.contentDetail.videoContent != null) {
                        // The cover id falls back from picMediaId to the auth media id when empty.
                        // If both are empty, no request is made.
                        String mediaId = contentObject.contentDetail.videoContent.picMediaId;
                        if (TextUtils.isEmpty(mediaId) && contentObject.contentDetail.videoContent.picAuthMedia != null) {
                            mediaId = contentObject.contentDetail.videoContent.picAuthMedia.authMediaId;
                        }
                        if (TextUtils.isEmpty(mediaId)) break;
                        int n;
                        ImageSize size;
                        // Media-id URIs are parsed to get a real URL plus image data, which lets
                        // the template decide the size; if parsing yields null, no request is
                        // made. A photo count of 1 is passed for the display mode.
                        if (MediaIdManager.isMediaIdUri(mediaId)) {
                            ImageDataInterface.ImageData imageData = ImagePreviewArgs.parseMediaId(mediaId);
                            if (imageData == null) break;
                            mediaId = imageData.url;
                            n = PreloadRequestFactory.resolveDisplayMode(imageData, null, contentObject.contentTemplate, 1);
                            size = PreloadRequestFactory.resolveTemplateSize(imageData, contentObject.contentTemplate, contentObject.contentDetail);
                            // The URL is resized only when both target dimensions are positive;
                            // otherwise the parsed URL is used as is.
                            if (size.width > 0 && size.height > 0) {
                                mediaId = ImageUrlUtils.resizeUrl(imageData.url, size.width, size.height);
                            }
                            request = PreloadRequestFactory.newRequest();
                            request.setDisplayMode(n);
                            request.setUrl(mediaId);
                            break;
                        }
                        // A plain URL has no image data, so the display mode is chosen from the
                        // string alone and the size is the default feed square.
                        n = PreloadRequestFactory.resolveDisplayMode(null, mediaId, contentObject.contentTemplate, 1);
                        int defaultSize = ProfessionCircleFeedImageView.defaultSize;
                        size = new ImageSize(defaultSize, defaultSize);
                        if (size.width > 0 && size.height > 0) {
                            mediaId = ImageUrlUtils.resizeUrl(mediaId, size.width, size.height);
                        }
                        request = PreloadRequestFactory.newRequest();
                        request.setDisplayMode(n);
                        request.setUrl(mediaId);
                        break;
                    }
                    break;
                }
                case 2: {
                    request = PreloadRequestFactory.buildPreloadRequest(item);
                }
            }
        }
        // newRequest sets null params, so every factory-built request gets the default params
        // whenever the switch is on. Params already set are kept.
        if (request != null && request.getRequestParams() == null && CircleSwitches.isPreloadRequestParamsEnabled()) {
            request.setRequestParams(ImagePreviewArgs.buildRequestParams("Circle", 101L, null));
        }
        return request;
    }

    public FeedPreloadProvider(CircleFeedAdapter circleFeedAdapter) {
        this.dataSource = circleFeedAdapter;
        this.requestFactory = new PreloadRequestFactory();
    }

    @Override
    public final List<PreloadItem> getPreloadItems(int n) {
        ArrayList<PreloadItem> arrayList = new ArrayList<PreloadItem>();
        if (this.dataSource == null) {
            return arrayList;
        }
        ComponentItem componentItem = (ComponentItem)this.dataSource.getItem(n);
        // Entries flagged as processed are treated like missing content and produce an empty list.
        ContentObject contentObject = componentItem == null || componentItem.processed ? null : (ContentObject)componentItem.data;
        // For example, a type 4 link post becomes a single content-only item.
        if (contentObject != null && contentObject.contentDetail != null && contentObject.contentDetail.contentType != 2 && contentObject.contentDetail.contentType != 8 && contentObject.contentDetail.contentType != 10008) {
            PreloadItem preloadItem = new PreloadItem();
            preloadItem.content = contentObject;
            arrayList.add(preloadItem);
            return arrayList;
        }
        // From here on the content type is 2, 8 or 10008, unless the content or its detail is
        // null.
        if (contentObject == null || contentObject.contentDetail == null) {
            return arrayList;
        }
        List photos = null;
        // Rich content keeps at most its first three photos. For example, 5 photos give items with
        // indices 0 to 2 and a photoCount of 3.
        if (contentObject.contentDetail.contentType == 8) {
            ContentDetailObject contentDetailObject = contentObject.contentDetail;
            if (contentDetailObject != null) {
                RichContentDetailObject richContentDetailObject = contentDetailObject.richContent;
                if (richContentDetailObject != null && !CollectionUtils3.isEmpty(richContentDetailObject.photos)) {
                    int photoCount = richContentDetailObject.photos.size();
                    photoCount = Math.min(3, photoCount);
                    List<PhotoObject> list = richContentDetailObject.photos.subList(0, photoCount);
                    if (!list.isEmpty()) {
                        photos = list;
                    }
                }
            }
        } else if (contentObject.contentDetail.contentType == 10008) {
            photos = IdValidator.getMixedPhotos(contentObject.contentDetail);
        } else if (contentObject.contentTemplate != null && "DOUBLE_COLUMN".equals(contentObject.contentTemplate.templateId)) {
            ContentDetailObject contentDetailObject = contentObject.contentDetail;
            if (contentDetailObject != null) {
                PhotoContentDetailObject photoContentDetailObject = contentDetailObject.photoContent;
                if (photoContentDetailObject != null && !CollectionUtils3.isEmpty(photoContentDetailObject.photos)) {
                    photos = photoContentDetailObject.photos.subList(0, 1);
                }
            }
        } else {
            photos = IdValidator.getPhotos(contentObject.contentDetail);
        }
        if (!CollectionUtils3.isEmpty(photos)) {
            // This count is stored in every item. buildPreloadRequest checks whether it equals 1
            // to choose single-photo sizing in the MATE template.
            int size = photos.size();
            String templateId = contentObject.contentTemplate == null ? null : contentObject.contentTemplate.templateId;
            Logger3.log("PreloadItems:", " text = " + templateId, " count = " + size);
            // Each item's index is its position within the selected photos, not within the post's
            // full photo list.
            for (int i = 0; i < photos.size(); ++i) {
                PhotoObject photoObject = (PhotoObject)photos.get(i);
                PreloadItem preloadItem = new PreloadItem();
                preloadItem.index = i;
                preloadItem.postId = contentObject.postId;
                preloadItem.photo = photoObject;
                preloadItem.content = contentObject;
                preloadItem.photoCount = size;
                arrayList.add(preloadItem);
            }
        }
        return arrayList;
    }

    /**
     * One preload unit. When photo is null, the item stands for its content as a whole and index,
     * postId and photoCount stay 0.
     */
    public static final class PreloadItem {

        ContentObject content;
        PhotoObject photo;
        int index;
        long postId;
        int photoCount;

        public PreloadItem() {
        }
    }
}
