/*
 * Builds image requests for feed preloading by choosing a URL, a target pixel size per template
 * and a display mode. buildPreloadRequest handles photo items. buildLinkRequest and
 * buildVideoColumnRequest build link thumbnails and video column covers. resolveTemplateSize and
 * resolveDisplayMode are shared with the inline video case in FeedPreloadProvider. Each request
 * starts from newRequest, so it begins with the same flags and null params.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentTemplateObject;
import com.alibaba.android.dingtalk.circle.profession.template.view.DoubleColumnVideoView;
import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionTemplateVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleFeedImageView;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;
import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.selrovel.protocol.media.MediaIdManager;

public final class PreloadRequestFactory {
    // Square size of link thumbnails, 40dp in pixels
    private static final int thumbSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 40.0f);

    /**
     * Returns null unless the item, its photo and content are present and the photo's mediaId is
     * non-empty.
     */
    static ImageDrawableRequest buildPreloadRequest(FeedPreloadProvider.PreloadItem b) {
        if (b != null && b.photo != null && b.content != null && !TextUtils.isEmpty(b.photo.mediaId)) {
            String url = b.photo.mediaId;
            int n;
            // Only media-id URIs are parsed into image data that carries a URL, dimensions and
            // keepRatio and gif flags. Plain URLs skip template sizing.
            if (MediaIdManager.isMediaIdUri(url)) {
                ImageDataInterface.ImageData imageData = ImagePreviewArgs.parseMediaId(url);
                if (imageData == null) {
                    return null;
                }
                n = PreloadRequestFactory.resolveDisplayMode(imageData, null, b.content.contentTemplate, b.photoCount);
                ContentTemplateObject contentTemplate = b.content.contentTemplate;
                // True for a single-photo post; in the MATE template that selects single-photo
                // sizing, otherwise grid sizing within the default square.
                boolean bl = b.photoCount == 1;
                ImageSize size = new ImageSize(ProfessionCircleFeedImageView.defaultSize, ProfessionCircleFeedImageView.defaultSize);
                if (contentTemplate != null) {
                    if ("MATE".equals(contentTemplate.templateId)) {
                        size = bl ? PhotoSizeHelper.forSingle(imageData) : PhotoSizeHelper.forGrid(imageData, ProfessionCircleFeedImageView.defaultSize, ProfessionCircleFeedImageView.defaultSize);
                    } else if ("MATE_PROFILE".equals(contentTemplate.templateId)) {
                        size = PhotoSizeHelper.forProfile(imageData);
                    } else if ("REC_ONE_PIC".equals(contentTemplate.templateId)) {
                        size.width = RecOnePicSize.imageWidth;
                        size.height = RecOnePicSize.imageHeight;
                    } else if ("REC_MULTI_PICS".equals(contentTemplate.templateId)) {
                        size.width = RecMultiPicsSize.imageWidth;
                        size.height = RecMultiPicsSize.imageHeight;
                    } else if ("LIST_VIDEOS".equals(contentTemplate.templateId)) {
                        // Half the video width minus the item gap, with a 16:9 portrait height.
                        // For example, a width of 720 and a gap of 10 give 350 by 16*350/9 = 622
                        // after integer division.
                        size.width = ProfessionTemplateVideoView.videoWidth / 2 - DoubleColumnVideoView.itemGap;
                        size.height = 16 * size.width / 9;
                    } else if ("DOUBLE_COLUMN".equals(contentTemplate.templateId)) {
                        // DOUBLE_COLUMN photos pass 0 by 0 because they have no video dimensions.
                        size = PhotoSizeHelper.forDoubleColumn(imageData, 0, 0);
                    }
                }
                url = imageData.url;
                // Keeps the source aspect at the target width; the zero-width check avoids
                // dividing by zero. For example, a 1000x500 image at width 300 gives height
                // 500*300/1000 = 150. Multiplying before dividing keeps integer precision.
                if (imageData.keepRatio && imageData.width != 0 && CircleSwitches.isWidthBasedResizeEnabled()) {
                    // Keep the original aspect ratio at the target width
                    int height = imageData.height * size.width / imageData.width;
                    url = ImageUrlUtils.resizeUrl(imageData.url, size.width, height);
                } else if (size.width > 0 && size.height > 0) {
                    url = ImageUrlUtils.resizeUrl(imageData.url, size.width, size.height);
                }
            } else {
                // Plain URLs have no dimensions, so they always get the default square. The
                // template only affects the mode.
                n = PreloadRequestFactory.resolveDisplayMode(null, url, b.content.contentTemplate, b.photoCount);
                ImageSize size = new ImageSize(ProfessionCircleFeedImageView.defaultSize, ProfessionCircleFeedImageView.defaultSize);
                if (size.width > 0 && size.height > 0) {
                    url = ImageUrlUtils.resizeUrl(url, size.width, size.height);
                }
            }
            ImageDrawableRequest imageDrawableRequest = PreloadRequestFactory.newRequest();
            imageDrawableRequest.setUrl(url);
            imageDrawableRequest.setDisplayMode(n);
            return imageDrawableRequest;
        }
        return null;
    }

    /**
     * The link's mediaId is converted to an HTTP URL when it is a media-id string. If the
     * conversion throws, the URL is set to null before resizing. The result is always a square
     * thumbSize request with mode 5.
     */
    static ImageDrawableRequest buildLinkRequest(ContentObject contentObject) {
        if (contentObject.contentDetail != null && contentObject.contentDetail.linkContent != null) {
            String httpUrl;
            String mediaId = contentObject.contentDetail.linkContent.mediaId;
            if (TextUtils.isEmpty(mediaId)) {
                return null;
            }
            try {
                httpUrl = mediaId;
                if (MediaIdManager.isMediaIdString(mediaId)) {
                    httpUrl = MediaIdManager.transferToHttpUrl(mediaId);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                httpUrl = null;
            }
            String url = ImageUrlUtils.resizeUrl(httpUrl, thumbSize, thumbSize);
            ImageDrawableRequest imageDrawableRequest = newRequest();
            imageDrawableRequest.setDisplayMode(5);
            imageDrawableRequest.setUrl(url);
            return imageDrawableRequest;
        }
        return null;
    }

    /**
     * The cover id is converted like a link's. Without image data, size comes from the template
     * alone. For type 10005 under REC_OPER, that means the template video dimensions, and other
     * templates fall to their defaults.
     */
    static ImageDrawableRequest buildVideoColumnRequest(ContentObject contentObject) {
        if (contentObject.contentDetail != null && contentObject.contentDetail.videoColumnContent != null) {
            String picUrl = contentObject.contentDetail.videoColumnContent.picMediaId;
            if (TextUtils.isEmpty(picUrl)) {
                return null;
            }
            try {
                if (MediaIdManager.isMediaIdString(picUrl)) {
                    picUrl = MediaIdManager.transferToHttpUrl(picUrl);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                picUrl = null;
            }
            ImageSize size = PreloadRequestFactory.resolveTemplateSize(null, contentObject.contentTemplate, contentObject.contentDetail);
            // Only positive sizes are applied; otherwise the converted URL is used unresized.
            String url = size.width > 0 && size.height > 0 ? ImageUrlUtils.resizeUrl(picUrl, size.width, size.height) : picUrl;
            ImageDrawableRequest imageDrawableRequest = newRequest();
            imageDrawableRequest.setDisplayMode(5);
            imageDrawableRequest.setUrl(url);
            return imageDrawableRequest;
        }
        return null;
    }

    static ImageSize resolveTemplateSize(ImageDataInterface.ImageData imageData, ContentTemplateObject contentTemplateObject, ContentDetailObject contentDetailObject) {
        // The default square is returned unless both the template and the detail are present and a
        // known template matches below.
        ImageSize size = new ImageSize(ProfessionCircleFeedImageView.defaultSize, ProfessionCircleFeedImageView.defaultSize);
        if (contentTemplateObject == null) return size;
        if (contentDetailObject == null) return size;
        int n = contentDetailObject.contentType;
        if ("MATE".equals(contentTemplateObject.templateId)) {
            // Under MATE, only type 3 videos get video sizing.
            if (n != 3) return size;
            return VideoSizeHelper.forMate(imageData);
        }
        if ("MATE_PROFILE".equals(contentTemplateObject.templateId)) {
            return PhotoSizeHelper.forProfile(imageData);
        }
        // Under REC_OPER, type 3 videos use the image data, type 10005 uses the fixed template
        // video size, and anything else gets the default.
        if ("REC_OPER".equals(contentTemplateObject.templateId)) {
            if (n == 3) return VideoSizeHelper.forRecOper(imageData);
            if (n != 10005) return size;
            size.width = ProfessionTemplateVideoView.videoWidth;
            size.height = ProfessionTemplateVideoView.videoHeight;
            return size;
        }
        if (!"DOUBLE_COLUMN".equals(contentTemplateObject.templateId)) return size;
        int width = 0;
        int height = 0;
        // DOUBLE_COLUMN passes the video's own dimensions only for type 3 with video content, and
        // 0 by 0 otherwise.
        if (n == 3 && contentDetailObject.videoContent != null) {
            width = contentDetailObject.videoContent.width;
            height = contentDetailObject.videoContent.height;
        }
        return PhotoSizeHelper.forDoubleColumn(imageData, width, height);
    }

    // Picks the image display mode for the item's template
    static int resolveDisplayMode(ImageDataInterface.ImageData imageData, String object, ContentTemplateObject contentTemplateObject, int n) {
        // Without a template the mode is 30.
        if (contentTemplateObject == null) {
            return 30;
        }
        String templateId = contentTemplateObject.templateId;
        // MATE checks in order: keepRatio, then gif image data, then a png URL, then a
        // gif-suffixed plain URL, then a single photo. For example, a two-photo post of jpg URLs
        // matches none and falls through to 30.
        if ("MATE".equals(templateId)) {
            if (imageData != null && imageData.keepRatio) {
                return 0;
            }
            if (imageData != null && imageData.isGif) {
                return 2;
            }
            if (imageData != null && imageData.url != null && imageData.url.endsWith("png")) {
                return 8;
            }
            if (object != null && object.endsWith("gif")) {
                return 2;
            }
            if (n == 1) {
                return 8;
            }
        } else {
            // REC_OPER, LIST_VIDEOS and REC_ONE_PIC always get 8. MATE_PROFILE gets 5.
            // DOUBLE_COLUMN gets 2 for gifs and 8 otherwise. Other templates get 30.
            if (!"REC_OPER".equals(templateId) && !"LIST_VIDEOS".equals(templateId) && !"REC_ONE_PIC".equals(templateId)) {
                if ("MATE_PROFILE".equals(templateId)) {
                    return 5;
                }
                if ("DOUBLE_COLUMN".equals(templateId)) {
                    if (imageData == null) return 8;
                    if (!imageData.isGif) return 8;
                    return 2;
                }
                return 30;
            }
            return 8;
        }
        return 30;
    }

    /**
     * Params start null so that FeedPreloadProvider can attach its defaults afterwards.
     */
    static ImageDrawableRequest newRequest() {
        ImageDrawableRequest imageDrawableRequest = new ImageDrawableRequest();
        imageDrawableRequest.setClearDrawable(true);
        imageDrawableRequest.setJustFromLocal(false);
        imageDrawableRequest.setHugePic(false);
        imageDrawableRequest.setCanCutImage(false);
        imageDrawableRequest.setRequestParams(null);
        return imageDrawableRequest;
    }
}
