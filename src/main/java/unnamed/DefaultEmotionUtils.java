package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;
import com.alibaba.doraemon.utils.ZipUtil;
import com.alibaba.fastjson.JSON;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The server's default emotions: their config, the download and unzip of their package (one
 * folder a version), their pictures and the regex that finds their names in a text.
 */
public final class DefaultEmotionUtils {

    private static final String EMOTION_ZIP_NAME = "emotion.zip";

    private DefaultEmotionUtils() {
    }

    /** The config the config service pushed (a JSON object); null while there is none or it can't be read. */
    public static DefaultEmotionObject getDefaultEmotionObject() {
        String config = ConfigInterface.getInstance().getString(ConfigKey.DEFAULT_EMOTION_CONFIG, null);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return JSON.parseObject(config, DefaultEmotionObject.class);
        } catch (Exception e) {
            Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ "DefaultEmotionUtils", " getDefaultEmotionObject parse exception = ", e.getMessage() }));
            return null;
        }
    }

    /** A name as it stands in a text: "[name]" (a name already in brackets is kept). */
    public static String formatEmotionName(String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith("[") && name.endsWith("]")) {
            return name;
        }
        return StringUtils2.concat(new String[]{ "[", name, "]" });
    }

    /** A regex matching any of the names, longest first; null for no names. */
    public static String buildEmotionRegex(Collection<String> names) {
        if (names == null || names.isEmpty()) {
            return null;
        }
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String name : sorted) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(name));
        }
        return regex.toString();
    }

    /** The folder of a version's pictures, ending with a separator. */
    public static String getEmotionDirPath(String version) {
        File dir = new File(AppContextHolder3.getInstance().getContext().getFilesDir(), "default_emotion" + File.separator + version);
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getZipDirPath(String version) {
        File dir = new File(AppContextHolder3.getInstance().getContext().getCacheDir(), "default_emotion_zip" + File.separator + version);
        return dir.getAbsolutePath() + File.separator;
    }

    /** The PNG at the path; null when it can't be read. */
    public static Drawable getStaticDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(AppContextHolder3.getInstance().getContext().getResources(), bitmap);
    }

    /** The GIF at the path, started, as a square of the size in pixels. */
    public static Drawable getAnimatedDrawable(String path, int size) throws Exception {
        AnimatedGifDrawable drawable = new AnimatedGifDrawable(path);
        drawable.setBounds(0, 0, size, size);
        drawable.start();
        return drawable;
    }

    /**
     * Downloads a version's package into its own folder. The url is the package's url, or (not
     * fromPackageUrl) the media id of the package.
     */
    public static void downloadEmotionZip(String url, boolean fromPackageUrl, String version, final ApiEventListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
            listener.onException("-1", "empty url or version");
            return;
        }
        String downloadUrl = fromPackageUrl ? url : MediaIdManager.convertToUrl(url);
        new FileDownloaderTask(new FileDownloaderTask.DownloadTaskListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onDownloadCancel() {
                listener.onException("-1", "download canceled");
            }

            @Override
            public void onDownloadBegin(long totalLength, String fileType) {
            }

            @Override
            public void onDownloading(int downloaded, long totalLength) {
            }

            @Override
            public void onDownloadError(FileDownloaderTask.DownloaderError error) {
                listener.onException(String.valueOf(error.errorCode), error.assistantErrorCode);
            }

            @Override
            public void onDownloadFinished(String fileDir, String fileName) {
                listener.onDataReceived(fileDir + fileName);
            }
        }).start(getZipDirPath(version), downloadUrl, EMOTION_ZIP_NAME, null, null);
    }

    /** Unpacks a downloaded version's package into the version's folder, on a thread of its own. */
    public static void unzipEmotionZip(final String version, final ApiEventListener listener) {
        ActivityUtils2.createThread("DefaultEmotionUtils").start(new Runnable() {
            @Override
            public void run() {
                String zipPath = getZipDirPath(version) + EMOTION_ZIP_NAME;
                if (!new File(zipPath).isFile()) {
                    listener.onException("-1", "no package of version " + version);
                    return;
                }
                String dirPath = getEmotionDirPath(version);
                try {
                    ZipUtil.unzip(zipPath, dirPath);
                } catch (Exception e) {
                    listener.onException("-1", e.getMessage());
                    return;
                }
                listener.onDataReceived(dirPath);
            }
        });
    }
}
