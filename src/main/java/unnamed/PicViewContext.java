package unnamed;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

/**
 * What the picture viewer's menu plug-ins are given: the viewer, the picture shown, the space file
 * behind it and how the viewer was opened.
 */
public class PicViewContext {
    public Host host;
    public PhotoObject picture;
    public SpaceDo space;
    /** Opened from a chat, whose own menus act on the message. */
    public boolean inChatMode;
    public boolean likeDisabled;

    /** The viewer screen. */
    public interface Host {
        FragmentActivity getActivity();

        /** The message of the picture shown; null when the picture is not a message's. */
        Message getCurrentMessage();
    }
}
