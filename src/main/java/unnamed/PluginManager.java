package unnamed;

import com.alibaba.android.avbase.linkmic.ILinkMicManager;

/** A live scene's plug-ins: the link-mic manager the scene shares with its player. */
public final class PluginManager {
    public ILinkMicManager linkMicManager;
}
