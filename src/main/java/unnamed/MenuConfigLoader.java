package unnamed;

import com.alibaba.android.dingtalkim.menu.model.ReplyCfgModel;

/**
 * The chat menus' configs as an org's server hands them out. No server of the program keeps them, so none is
 * loaded: the menus keep to their built-in items and reply types.
 */
public final class MenuConfigLoader {
    private MenuConfigLoader() {
    }

    /** The reply config; none is kept. */
    public static ReplyCfgModel getReplyConfig() {
        return null;
    }

    /** The config of the message types whose topic opens its own page; none is kept. */
    public static ReplyCfgModel loadTopicReplyConfig() {
        return null;
    }
}
