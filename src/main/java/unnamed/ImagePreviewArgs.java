package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.Map;

/** Turns the circle's media ids into the urls (and sizes) its images and videos load from. */
public final class ImagePreviewArgs {
    /** The corner radius of the circle's rounded images, in dp. */
    public static final int ROUNDED_RADIUS = 8;

    public static ImageDataInterface.MediaInfo parseMediaInfo(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        ImageDataInterface.MediaInfo info = new ImageDataInterface.MediaInfo();
        info.url = MediaIdManager.convertToUrl(mediaId);
        return info;
    }

    public static ImageDataInterface.ImageData parseMediaId(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        ImageDataInterface.ImageData data = new ImageDataInterface.ImageData();
        data.url = MediaIdManager.convertToUrl(mediaId);
        data.isGif = data.url != null && data.url.endsWith(".gif");
        return data;
    }

    /** The parameters an image request of a business carries. */
    public static Map<String, String> buildRequestParams(String biz, long bizType, String bizId) {
        Map<String, String> params = new HashMap<>();
        params.put("biz", biz);
        params.put("bizType", String.valueOf(bizType));
        if (bizId != null) {
            params.put("bizId", bizId);
        }
        return params;
    }

    /** The picture tapped (at index) as the preview opens it: its url. */
    public static String fromPhoto(com.alibaba.laiwang.photokit.picker.PhotoPickResult picked, int index) {
        return picked == null ? null : picked.url;
    }

    /** The urls of the picked pictures, in order. */
    public static java.util.ArrayList<String> fromPhotos(java.util.List<com.alibaba.laiwang.photokit.picker.PhotoPickResult> photos) {
        java.util.ArrayList<String> urls = new java.util.ArrayList<String>();
        if (photos != null) {
            for (com.alibaba.laiwang.photokit.picker.PhotoPickResult photo : photos) {
                if (photo != null) {
                    urls.add(photo.url);
                }
            }
        }
        return urls;
    }
}
