package unnamed;

import android.content.res.Configuration;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * A header plug-in of the session list: it is attached to the list, builds the holder of its slot's
 * header and follows the list's life.
 */
public abstract class AbstractSessionHeaderPlugin extends EpSessionHeader {
    public abstract void attach(SessionHeaderHost host);

    /** The holder of the header's view; null when the plug-in shows none. */
    public abstract SessionHeaderHolder createHolder();

    /** The slot the header takes; null when it takes none. */
    public abstract HeaderSlot getHeaderSlot();

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** The header has been seen. */
    public void onExposure() {
    }

    public void onConversationsChanged(List<? extends Conversation> conversations, boolean changed) {
    }

    /** The plug-in's header has been put in the list. */
    public void onShow() {
    }
}
