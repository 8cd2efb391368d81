package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/**
 * Space files sent to chats.
 */
public final class SpaceFileHelper {
    private SpaceFileHelper() {
    }

    /** Marks the space file as the one of the chat it is sent to. */
    public static void bindSpaceDo(String cid, SpaceDo spaceDo) {
        if (spaceDo != null) {
            spaceDo.cid = cid;
        }
    }
}
