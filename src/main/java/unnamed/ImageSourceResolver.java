package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.wukong.idl.im.models.AuthMediaParam;
import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * Where a markdown image of a message lies: a media id ("@...") is read as its url. The auth parameters of the
 * message's images carry nothing the viewer needs here, so no url parameters go with it.
 */
public final class ImageSourceResolver {

    private ImageSourceResolver() {
    }

    public static class ResolvedImage {
        public String url;
        public String title;
        public Map<String, String> urlParams;

        public boolean isValid() {
            return !TextUtils.isEmpty(url);
        }
    }

    /** Null without a link; the viewer shows the full image, whatever the style. */
    public static ResolvedImage resolve(String link, Message message, Map<String, AuthMediaParam> authMediaParamMap, ImageStyle imageStyle) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        ResolvedImage image = new ResolvedImage();
        image.url = link.startsWith("@") ? MediaIdHelper.getMediaPath(link) : link;
        return image;
    }
}
