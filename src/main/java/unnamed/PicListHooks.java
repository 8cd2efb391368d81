package unnamed;

import android.os.Bundle;

import com.alibaba.wukong.im.Conversation;

/**
 * The hook that may change the options of a conversation's picture list before it opens. By default it leaves
 * them as they are; a module sets its own handler.
 */
public class PicListHooks {
    public interface Handler {
        void handleOpenPicList(Conversation conversation, Bundle options);
    }

    public static Handler handler = new Handler() {
        @Override
        public void handleOpenPicList(Conversation conversation, Bundle options) {
        }
    };
}
