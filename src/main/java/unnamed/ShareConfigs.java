package unnamed;

import com.alibaba.dingtalk.share.share.model.ShareConfigModel;

/**
 * The share units' configs by share key. No file names where they are kept, so a key has none: a
 * panel shows each unit's own marks.
 */
public final class ShareConfigs {

    private ShareConfigs() {
    }

    /** The config of the share key: none. */
    public static ShareConfigModel getConfig(String shareKey) {
        return null;
    }
}
