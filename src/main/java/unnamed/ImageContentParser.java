package unnamed;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * A picture of a message as a quote shows it: where it lies (its cache key as the url, its media id), whether it
 * is a sticker's moving picture or encrypted, and the auth parameters it is fetched with.
 */
public final class ImageContentParser {
    private ImageContentParser() {
    }

    /** The picture a quote shows; the viewer opens it as the markdown's pictures (a resolved image). */
    public static class ImageInfo extends ImageSourceResolver.ResolvedImage {
        public String mediaId;
        public String cacheId;
        /** The placeholder's image type while it loads; 0 for none. */
        public int placeholder;
        public boolean isEncrypted;
    }

    /** key: the picture's cache key (its url); the auth parameters of it go along as url parameters. */
    public static ImageInfo buildImage(String key, Message message, Map<String, AuthMediaParam> authMap, ImageStyle style) {
        ImageInfo info = new ImageInfo();
        info.url = key;
        info.cacheId = key;
        info.mediaId = key;
        AuthMediaParam auth = authMap == null ? null : authMap.get(key);
        if (auth != null) {
            info.mediaId = auth.authMediaId;
            info.urlParams = new HashMap<String, String>();
            if (auth.authCode != null) {
                info.urlParams.put("authCode", auth.authCode);
            }
        }
        return info;
    }
}
