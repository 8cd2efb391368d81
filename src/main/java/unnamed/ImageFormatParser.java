package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.mdrender.format.DtImageFormat;
import com.alibaba.fastjson.JSON;

/**
 * The format of a markdown picture, read from its alt text: a JSON object with "type" and "tips" gives them, any
 * other text is a block picture whose tips are the text.
 */
public final class ImageFormatParser {

    private ImageFormatParser() {
    }

    public static DtImageFormat parse(String segmentInfo) {
        if (!TextUtils.isEmpty(segmentInfo) && segmentInfo.trim().startsWith("{")) {
            try {
                DtImageFormat format = JSON.parseObject(segmentInfo, DtImageFormat.class);
                if (format != null) {
                    return format;
                }
            } catch (RuntimeException e) {
                Logger4.log("ImageFormatParser", new String[]{"bad image format: ", segmentInfo});
            }
        }
        return DtImageFormat.buildDefault(segmentInfo);
    }
}
