/*
 * Keeps one downloaded theme per org under filesDir/custom_theme/<orgId>/ and loads it into
 * memory. downloadTheme requests a zip by media id. Its response callback wipes the org directory,
 * writes theme.zip, checks the md5, unzips it and finally writes an "ends" file holding the media
 * id; hasTheme, matchesEndMark and prepareTheme rely on that marker. prepareTheme parses
 * theme.json into currentTheme. Outcomes are posted to listeners on MainHandler6's handler. File
 * work and the in-flight set share the manager's monitor, while the listener list has its own
 * lock.
 */
package com.alibaba.android.dingtalkbase.themes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.ZipUtil;
import com.google.gson.JsonSyntaxException;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.LogUtils;
import unnamed.MainHandler6;
import unnamed.PreferenceUtils;
import unnamed.ThemeFileUtils;

/**
 * 类功能说明:
 *
 * 主题路径处理管理类
 *
 */
public final class CustomThemeManager {

    /**
     * Every callback is posted to MainHandler6's handler rather than called on the thread where
     * the event happened. Each onLoadException call in this class passes null for mediaId and md5.
     */
    public interface CustomThemeChangedListener {
        void onLoadException(final long orgId, final String mediaId, final String md5);
        void onLoadSuccess(final long orgId);
        void onPrepareSuccess();
    }
    private static CustomThemeManager instance = null;
    /**
     * Lazy singleton, synchronized on the class so that concurrent first calls share one instance.
     */
    public static synchronized CustomThemeManager getInstance() {
        if (instance == null) {
            instance = new CustomThemeManager();
        }
        return instance;
    }
    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private CustomThemeManager() {

    }

    /**
     * 获取组织主题根目录 -- FilesDir/custom_theme/orgid/
     */
    final synchronized File getThemeDir(final long orgId) {
        // Unlike getEndMarkFile, this creates custom_theme and the org directory when they are
        // missing. It returns null when filesDir is unavailable or a directory cannot be made.
        // mkdir is enough because filesDir already exists at that point.
        final File root = AppContextHolder3.getInstance().getContext().getFilesDir();
        if (root == null || !root.exists()) {
            // 获取内部存储失败
            return null;
        }
        File rootTheme = new File(root, "custom_theme");
        if (!rootTheme.exists()) {
            rootTheme.mkdir();
        }
        if (!rootTheme.exists()) {
            // 创建目录失败
            return null;
        }
        // 获取组织特定目录
        File orgDir = new File(rootTheme, String.valueOf(orgId));
        if (orgDir.exists()) {
            // 存在且可用
            return orgDir;
        }
        orgDir.mkdir();
        if (orgDir.exists()) {
            // 创建成功
            return orgDir;
        }
        // 创建目录失败
        return null;

    }
    /**
     * Returns null for an empty name, a missing directory or file, or a failed decode. Catching
     * Throwable also covers errors such as OutOfMemoryError from decodeFile. The call to
     * getThemeDir may create the org directory as a side effect.
     */
    public final Bitmap loadBitmap(final long orgId, final String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        File themeDir = getThemeDir(orgId);
        if (themeDir == null || !themeDir.exists()) {
            return null;
        }
        File bitmapFile = new File(themeDir, filename);
        if (!bitmapFile.exists()) {
            LogUtils.log(CUSTOM_THEME, "loadBitmap theme bitmap null case " + filename + " not exists");
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // decodeFile returns null for data it cannot decode without throwing, so a thrown
            // error and undecodable data both end in this log.
            if(bitmap == null) {
              LogUtils.log(CUSTOM_THEME, "loadBitmap theme bitmap null case " + filename + " decodeFile fail");
            }
        }
        return bitmap;
    }
    /**
     * Only checks and never creates anything. Returns the ends file when the whole path already
     * exists, and null otherwise.
     */
    private synchronized File getEndMarkFile(final long orgId) {
        final File root = AppContextHolder3.getInstance().getContext().getFilesDir();
        if (root == null || !root.exists()) {
            // 获取内部存储失败
            return null;
        }
        // 获取主题文件夹 -- FilesDir/custom_theme
        File rootTheme = new File(root, "custom_theme");
        if (!rootTheme.exists()) {
            // 没有存在主题目录
            return null;
        }
        // 获取组织主题根目录 -- FilesDir/custom_theme/orgid/
        File orgDir = new File(rootTheme, String.valueOf(orgId));
        if (!orgDir.exists()) {
            // 没有特定组织目录
            return null;
        }
        File endFile = new File(orgDir, "ends");
        if (!endFile.exists()) {
            // 没有正常落地标识文件
            return null;
        }
        return endFile;
    }

    /**
     * 是否存在特定组织的下载主题
     */
    public final synchronized boolean hasTheme(final long orgId) {
        // True only after a download reached its last step, because ends is the final file that
        // step writes.
        return null != getEndMarkFile(orgId);
    }

    /**
     * 解析组织主题落地标识文件
     */
    private synchronized String readEndMark(final long orgId) {
        File endFile = getEndMarkFile(orgId);
        if (endFile == null) {
            // 没有正常标识文件
            return null;
        }
        // Null or empty bytes both count as no mark. The text is decoded with the platform
        // charset, the same one mediaId.getBytes() uses when the mark is written, and then
        // trimmed.
        byte[] bytes = FileUtils.readFile(endFile);
        if (bytes == null || bytes.length == 0) {
            // 读取失败或者内容为空
            return null;
        }
        return new String(bytes).trim();
    }

    /**
     * 组织主题匹配，传入特定mid进行匹配
     */
    public final synchronized boolean matchesEndMark(final long orgId, final String mid) {
        // A missing or empty mark never matches, and a null mid fails the equals check. For
        // example, a mark "abc" with mid "abc" returns true, which makes downloadTheme skip that
        // media id.
        String endMark = readEndMark(orgId);
        if (TextUtils.isEmpty(endMark)) {
            return false;
        }
        return endMark.equals(mid);
    }

    private static final String CUSTOM_THEME = "custom_theme";
    /**
     * Preference key counting download failures since the last success.
     */
    private static final String KEY_DL_PRE_FAIL_TIME = "theme_download_fail";

    public final synchronized void removeTheme(final long orgId) {
        // Deletes only the ends marker and leaves the extracted files. hasTheme then turns false,
        // and the next downloadTheme for this org no longer matches, so it downloads again and
        // wipes the directory.
        File endFile = getEndMarkFile(orgId);
        if (endFile == null || !endFile.exists()) {
            return;
        }
        endFile.delete();
        LogUtils.log(CUSTOM_THEME, "removeTheme orgId " + orgId);
    }
    public final synchronized void downloadTheme(final long orgId,final String mediaId, final String md5) {
        // Each early return before the request is built leaves the failure counter unchanged and
        // notifies no listener.
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(md5)) {
            LogUtils.log(CUSTOM_THEME, "downloadTheme fail case mediaId or md5 empty");
            return;
        }
        if (matchesEndMark(orgId, mediaId)) {
            LogUtils.log(CUSTOM_THEME, "downloadTheme fail case theme exists");
            // 已经存在特定版本主题，不需要下载
            return;
        }
        // The in-flight set is keyed by media id alone, so a second call for the same id is
        // dropped while the first is loading, even for another org.
        if (loadingMediaIds.contains(mediaId)) {
            LogUtils.log(CUSTOM_THEME, "downloadTheme fail case theme is loading");
            // 已经在下载特定版本主题
            return;
        }
        {
            // After 10 failures with no success in between, every call returns here. Only the
            // success path in this class writes the counter back to 0.
            int failTimes = PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0);
            if (failTimes >= 10) {
                LogUtils.log(CUSTOM_THEME, "downloadTheme fail case fail too much");
                // 不能再继续失败
                return;
            }
        }
        // If the id cannot be converted, the raw media id is used as the URL.
        String url = mediaId;
        try {
            url = MediaIdManager.transferToHttpUrl(url);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(url);
        // The request comes from Doraemon's artifact registry. It is set cacheable and marked as a
        // huge download before its receiver is attached.
        request.setCacheable(true);
        request.markHugeDownload();
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request request) {
            }

            @Override
            public void onRequestFinsh(Request request, Response response) {
                // Holding the manager's monitor keeps these file steps from overlapping
                // prepareTheme, removeTheme or another download callback, and it guards
                // loadingMediaIds.
                synchronized (CustomThemeManager.this) {
                    // Every failure branch below does the same four things: it increments the
                    // failure counter, frees the media id so a later call may retry, posts
                    // onLoadException to each listener, and logs the cause.
                    if (response == null || !response.isSuccess()) {
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case request fail");
                        return;
                    }
                    // 获取组织主题根目录 -- FilesDir/custom_theme/orgid/
                    File orgDir = getThemeDir(orgId);
                    // Failures up to and including deleteDir leave the previous theme and its ends
                    // file in place. Once deleteDir has succeeded, the old ends file is gone, so a
                    // later failure leaves a directory with no marker and hasTheme returns false.
                    if (orgDir == null) {
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case orgDir null");
                        return;
                    }
                    // 清理旧数据
                    if (!FileUtils.deleteDir(orgDir)) {
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case orgDir clear fail");
                        return;
                    }
                    // mkdir returns false when the directory still exists, so this step relies on
                    // deleteDir having removed the directory itself.
                    if (!orgDir.mkdir()) {
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case orgDir create fail");
                        return;
                    }
                    // 落地数据
                    File zipFile = new File(orgDir, "theme.zip");
                    try {
                        // Writes the response body to theme.zip. An IOException counts as a
                        // failure.
                        ThemeFileUtils.writeToFile(response.getResponseBody(), zipFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case write to file fail");
                        return;
                    }
                    // A write that threw nothing but left no file is also treated as a failure.
                    if (!zipFile.exists()) {
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case zip broken");
                        return;
                    }
                    // md5 校验
                    if (!ThemeFileUtils.checkMd5(zipFile, md5)) {
                        // An md5 mismatch ends the download here, before anything is unzipped.
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case md5 check fail");
                        return;
                    }
                    // md5 正确，解压
                    try {
                        // Extracts into the org directory next to theme.zip, and the zip is kept.
                        // Any exception counts as a failure.
                        ZipUtil.unzip(zipFile.getAbsolutePath(), orgDir.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case unzip fail");
                        return;
                    }
                    // 解压完成，写标识文件
                    File endFile = new File(orgDir, "ends");
                    try {
                        ThemeFileUtils.writeToFile(new ByteArrayInputStream(mediaId.getBytes()), endFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case write endMark io fail");
                        return;
                    }
                    if (!endFile.exists()) {
                        // 写标识文件失败
                        PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, PreferenceUtils.getInt(KEY_DL_PRE_FAIL_TIME, 0) + 1);
                        loadingMediaIds.remove(mediaId);
                        synchronized (listeners) {
                            for (CustomThemeChangedListener listener : listeners) {
                                final CustomThemeChangedListener changedListener = listener;
                                MainHandler6.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changedListener.onLoadException(orgId, null, null);
                                    }
                                });
                            }
                        }
                        LogUtils.log(CUSTOM_THEME, "downloadTheme fail case write endMark fail");
                        return;
                    }
                    // 重置失败次数
                    PreferenceUtils.putInt(KEY_DL_PRE_FAIL_TIME, 0);
                    // Success frees the id after resetting the counter. currentTheme is not
                    // changed here; prepareTheme must run to load the new theme.json.
                    loadingMediaIds.remove(mediaId);
                    // 下载成功
                    synchronized (listeners) {
                        // Only the posting happens under the listeners lock. The callbacks run
                        // later on the main handler.
                        for (CustomThemeChangedListener listener : listeners) {
                            final CustomThemeChangedListener changedListener = listener;
                            MainHandler6.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    changedListener.onLoadSuccess(orgId);
                                }
                            });
                        }
                    }
                    LogUtils.log(CUSTOM_THEME, "downloadTheme success");
                }
            }

            @Override
            public void onProgressChange(Request request, long currentSize, long totalSize) {
            }
        });
        // The add happens before start and while this method holds the monitor. The callback locks
        // the same monitor, so its remove always follows this add.
        loadingMediaIds.add(mediaId);
        request.start();
    }
    /**
     * Media ids with a request in flight. The set is read and changed only under the manager's
     * monitor.
     */
    HashSet<String> loadingMediaIds = new HashSet<String>();
    /**
     * Volatile so readers on any thread see the latest theme without taking the lock. A null value
     * means no theme is loaded.
     */
    public volatile CustomThemeObject currentTheme;
    /**
     * 准备特定组织主题（解析 theme.json）
     */
    public final synchronized void prepareTheme(final long orgId) {
        // Requires a completed download, meaning the ends file exists, not just an existing
        // directory.
        if (!hasTheme(orgId)) {
            LogUtils.log(CUSTOM_THEME, "prepareTheme fail case have no theme");
            // 如果没有下载任何主题，则直接返回
            return;
        }
        File themeDir = getThemeDir(orgId);
        File themeJsonFile = new File(themeDir, "theme.json");
        if (!themeJsonFile.exists()) {
            LogUtils.log(CUSTOM_THEME, "prepareTheme fail case have no json fail");
            // 不存在主题文件
            return;
        }
        String customThemeStr = new String(FileUtils.readFile(themeJsonFile));
        // An empty theme.json stops here, before parsing.
        if (TextUtils.isEmpty(customThemeStr)) {
            LogUtils.log(CUSTOM_THEME, "prepareTheme fail case have no json string");
            // json文件为空
            return;
        }
        CustomThemeObject customTheme = null;
        try {
            // Gson maps theme.json onto CustomThemeObject. A syntax error is logged and leaves
            // customTheme null, which the next check turns into an early return.
            customTheme = AppContextHolder3.getInstance().gsonProvider.getGson().fromJson(customThemeStr, CustomThemeObject.class);
        } catch (JsonSyntaxException e) {
            LogUtils.log(CUSTOM_THEME, "prepareTheme fail case json object invalid=%s", e.getMessage());
        }
        if (customTheme == null) {
            LogUtils.log(CUSTOM_THEME, "prepareTheme fail case have no json object");
            // 解析json失败
            return;
        }
        // init is given the org id and the media id read back from the ends file.
        customTheme.init(orgId, readEndMark(orgId));

        // The field is assigned only after init, so a reader of the volatile field gets the
        // already-initialized object.
        currentTheme = customTheme;
        notifyPrepareSuccess();
        LogUtils.log(CUSTOM_THEME, "prepareTheme success");
    }

    /**
     * Passes prepareTheme to ActivityUtils2.newThread. prepareTheme takes the monitor itself, so
     * it waits for any download callback in progress.
     */
    public final void prepareThemeInBackground(final long orgId) {
        ActivityUtils2.newThread("CustomThemeManager").start(new Runnable() {
            @Override
            public void run() {
                prepareTheme(orgId);
            }
        });
    }
    /**
     * Drops the in-memory theme but keeps the files. Listeners get onPrepareSuccess here as well,
     * so they can tell the two cases apart only by currentTheme being null.
     */
    public final synchronized void clearThemeMem() {
        currentTheme = null;
        notifyPrepareSuccess();
        LogUtils.log(CUSTOM_THEME, "clearThemeMem success");
    }
    /**
     * Guarded by its own lock, separate from the manager's monitor. The add method ignores null
     * and duplicates.
     */
    private final ArrayList<CustomThemeChangedListener> listeners = new ArrayList<CustomThemeManager.CustomThemeChangedListener>();
    public final void addThemeChangedListener(CustomThemeChangedListener themeChangedListener) {
        if (themeChangedListener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(themeChangedListener)) {
                listeners.add(themeChangedListener);
            }
        }
    }
    public final void removeThemeChangedListener(CustomThemeChangedListener themeChangedListener) {
        if (themeChangedListener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(themeChangedListener);
        }
    }
    /**
     * Posts onPrepareSuccess to every listener on the main handler rather than calling it on the
     * current thread.
     */
    private void notifyPrepareSuccess() {

        synchronized (listeners) {
            for (CustomThemeChangedListener listener : listeners) {
                final CustomThemeChangedListener changedListener = listener;
                MainHandler6.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        changedListener.onPrepareSuccess();
                    }
                });
            }
        }
    }

    /**
     * Accepts hex with a "0x" or "0X" prefix, a "#" prefix, or no prefix: "0xFF112233" and
     * "FF112233" both become "#FF112233" before Color.parseColor. Empty input or any parse error
     * returns 0, the same int as fully transparent black.
     */
    public static int parseColor(String colorString) {
        if (!TextUtils.isEmpty(colorString)) {
            if (colorString.startsWith("0x") || colorString.startsWith("0X")) {
                try {
                    return Color.parseColor("#" + colorString.substring(2));
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else if (colorString.startsWith("#")) {
                try {
                    return Color.parseColor(colorString);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            } else {
                try {
                    return Color.parseColor("#" + colorString);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }
}
