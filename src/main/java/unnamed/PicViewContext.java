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

        /** The index in {@link PicViewContext#pictures} of the picture shown; a viewer of one picture shows the first. */
        default int getCurrentIndex() {
            return 0;
        }
    }

    /** Whether the viewer may lead back to the picture's place in its chat. */
    public boolean canFindInChat;
    /** The pictures the viewer pages through; none when it shows the one anchored picture. */
    public java.util.List<PhotoObject> pictures;
    /** The message of the picture shown, as its chat keeps it (or the one the pictures were opened from). */
    public Message message;
    /** Nothing may be sent on or changed from the viewer. */
    public boolean readOnly;
    /** The menu's seed, handed on to the screen a menu item opens. */
    public long menuSeed;
    /** The message id the viewer is anchored at (the picture shown's, in a chat); 0 when none. */
    public long anchorId;

    /** The message id the viewer was opened at, 0 for no context. */
    public static long getAnchorId(PicViewContext context) {
        return context == null ? 0 : context.anchorId;
    }

    /** The organisation a space file is sent on under, whatever the file says; 0 for none. */
    public long forcedOrgId;
}
