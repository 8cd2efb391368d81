package com.alibaba.laiwang.photokit.rules;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

import java.util.Arrays;

/**
 * Knows the hosts of the program's image service (TFS), whose pictures come in several sizes;
 * the hosts are a comma separated list in the photo settings.
 */
public class TFSImageStrategy {
    private static final TFSImageStrategy INSTANCE = new TFSImageStrategy();

    public static TFSImageStrategy getInstance() {
        return INSTANCE;
    }

    public boolean isTfsHost(String host) {
        String hosts = CloudSettingMemCache.getInstance().getValue("photo", "tfs_hosts");
        return host != null && hosts != null && Arrays.asList(hosts.split(",")).contains(host);
    }

    /**
     * The url of the picture at the given size. The image service here keeps one size of each
     * picture, so the url itself answers every size.
     */
    public String getSizedUrl(String url, int width, int height) {
        return url;
    }

    /** The size a chat picture is fetched at: the given bounds. */
    public static com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator.Size getChatImageSize(int width, int height) {
        return new com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator.Size(width, height);
    }

    /** The url of the picture at the size (as getSizedUrl), whether or not it may be cropped. */
    public String getResizedUrl(String url, int width, int height, boolean crop) {
        return getSizedUrl(url, width, height);
    }
}
