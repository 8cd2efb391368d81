package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the chat screen that its classes use.
 */
public final class ImResources {
    public static final class id {
        public static final int btn_edit = R.id.btn_edit;
    }

    public static final class StringRes {
        public static final int conversation_quit_tip = R.string.conversation_quit_tip;
        public static final int conversation_quit_ing = R.string.conversation_quit_ing;
        public static final int cancel = R.string.cancel;
        public static final int sure = R.string.sure;
    }
}
