/*
 * Static helpers for sizing and locating images: pixel conversion, dimension lookup, transform
 * selection and cache placement. getImageSize sends local paths to decodeImageSize, which reads
 * only the file header. It sends every other string through MediaIdManager and takes the width and
 * height carried by the resulting media id. An exception in either route is logged and leaves the
 * result null, and the helpers share no state.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.utils.MagicMediaLog;
import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;

public final class ImageTools {

    /**
     * Multiplies by display density and adds 0.5 before truncating, so 10dp at density 2.75 gives
     * (int) 28.0 = 28; with no usable context the dp value is returned truncated and unscaled.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            return (int) dp;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    private static ImageProperty.Size decodeImageSize(File clipFile) {
        ImageProperty.Size imageSize = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels; an undecodable file sets them to -1, so callers can get a Size
            // of -1 by -1 rather than null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(clipFile.getAbsolutePath(), options);
            imageSize = new ImageProperty.Size(options.outWidth, options.outHeight);
            return imageSize;
        } catch (Exception e) {
            MagicMediaLog.log("ImageTools", StringUtils.getAppendString("decode file fail ",e.getMessage()));
        }

        return imageSize;
    }

    public static ImageProperty.Size getImageSize(String sourceFile) {
        if (TextUtils.isEmpty(sourceFile)) {
            return null;
        }

        boolean isLocalFile = false;
        if (!TextUtils.isEmpty(sourceFile)) {
            String temp_source = sourceFile.toLowerCase();
            if (temp_source.startsWith("file:") || temp_source.startsWith("/")) {
                isLocalFile = true;
            }
        }
        ImageProperty.Size imageSize = null;
        if (isLocalFile) {
            String localPath = sourceFile;
            if (sourceFile.regionMatches(true, 0, "file:", 0, 5)) {
                String uriPath = Uri.parse(sourceFile).getPath();
                if (uriPath != null) {
                    localPath = uriPath;
                }
            }
            imageSize = decodeImageSize(new File(localPath));
        } else {
            // Any other string is read as either a media id URI or a URL that is first converted
            // to a media id; a null media id object leaves the result null.
            try {
                MediaId mediaIdObj = null;
                if (MediaIdManager.isMediaIdUri(sourceFile)) {
                    mediaIdObj = MediaIdManager.transferToMediaIdObj(sourceFile);
                } else {
                    mediaIdObj = MediaIdManager.transferToMediaIdObj(MediaIdManager.transferToMediaIdFromUrl(sourceFile));
                }
                if (mediaIdObj != null) {
                    imageSize = new ImageProperty.Size(mediaIdObj.getWidth(), mediaIdObj.getHeight());
                }
            } catch (MediaIdEncodingException e) {
                MagicMediaLog.log("ImageTools",StringUtils.getAppendString("check media id fail ",e.getMessage()));
            }
        }

        return imageSize;
    }

    /**
     * Negative codes give UN_SET, codes 1, 9, 2 and 49 select their own types, and every other
     * non-negative code, for example 0 or 3, falls to RECT.
     */
    public static ImageProperty.TransformType toTransformType(int templateType) {
        ImageProperty.TransformType transformType = ImageProperty.TransformType.UN_SET;
        if (templateType < 0) {
            return transformType;
        }
        switch (templateType) {
            case 1:
                transformType = ImageProperty.TransformType.CIRCLE;
                break;
            case 9:
                transformType = ImageProperty.TransformType.ROUND_RECT;
                break;
            case 2:
                transformType = ImageProperty.TransformType.GIF;
                break;
            case 49:
                transformType = ImageProperty.TransformType.BAZIER;
                break;
            default:
                transformType = ImageProperty.TransformType.RECT;
                break;
        }

        return transformType;
    }

    /**
     * Any Throwable from getExternalCacheDir, including one caused by a null context, is logged
     * and falls through to the external storage root. When the directory is not writable, the
     * directory itself is returned instead of a child named name, so callers may get a folder
     * where they expected a file.
     */
    public static File getCacheFile(Context context, String name) {
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Throwable e1) {
            MagicMediaLog.log("ImageTools", "EXP " + e1.getMessage());
        }
        if (dir == null) {
            String value = Environment.getExternalStorageDirectory().getAbsolutePath();
            dir = new File(value);
        }

        if (!dir.canWrite()) {
            return dir;
        } else {
            if (name != null) {
                dir = new File(dir, name);
            }
        }

        return dir;
    }
}
