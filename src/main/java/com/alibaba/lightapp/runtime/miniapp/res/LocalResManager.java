package com.alibaba.lightapp.runtime.miniapp.res;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device files a mini app's pages may show without their paths: each file gets a local resource
 * (an id), which the pages see as a url ("https://resource/" + id + "." + kind) and hand back.
 */
public final class LocalResManager {
    private static final String URL_PREFIX = "https://resource/";
    private static final LocalResManager INSTANCE = new LocalResManager();
    private static final Map<String, LocalResModel> RESOURCES = new ConcurrentHashMap<>();

    /** The kinds of file, named as the url's ending. */
    public enum FileType {
        IMAGE("image"), VIDEO("video"), AUDIO("audio"), FILE("file");

        private final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    private LocalResManager() {
    }

    public static LocalResManager getInstance() {
        return INSTANCE;
    }

    /** Makes the file a local resource (one per file and kind; the same file gets its id again). */
    public static LocalResModel createLocalRes(String filePath, FileType type) {
        if (TextUtils.isEmpty(filePath) || type == null) {
            throw new IllegalArgumentException("no file to make a local resource of");
        }
        for (LocalResModel model : RESOURCES.values()) {
            if (filePath.equals(model.filePath) && type.suffix.equals(model.fileType)) {
                return model;
            }
        }
        LocalResModel model = new LocalResModel();
        model.resId = UUID.randomUUID().toString().replace("-", "");
        model.filePath = filePath;
        model.fileType = type.suffix;
        RESOURCES.put(model.resId, model);
        return model;
    }

    /** The url the pages see for the resource. */
    public static String getLocalResUrl(LocalResModel model) {
        return model == null ? null : URL_PREFIX + model.resId + "." + model.fileType;
    }

    public static boolean isLocalResUrl(String url) {
        return url != null && url.startsWith(URL_PREFIX) && getLocalResId(url) != null;
    }

    /** The resource id a local resource url names; null for another url. */
    public static String getLocalResId(String url) {
        if (url == null || !url.startsWith(URL_PREFIX)) {
            return null;
        }
        String name = url.substring(URL_PREFIX.length());
        int dot = name.lastIndexOf('.');
        String id = dot > 0 ? name.substring(0, dot) : name;
        return id.isEmpty() ? null : id;
    }

    /** The resource id of a url (the key the resources are kept by). */
    public static String getResKey(String url) {
        return getLocalResId(url);
    }

    /** The resource of the id; none for an unknown one. */
    public static LocalResModel getLocalRes(String resId) {
        return resId == null ? null : RESOURCES.get(resId);
    }

    public static LocalResModel getResModel(String resId) {
        return getLocalRes(resId);
    }
}
