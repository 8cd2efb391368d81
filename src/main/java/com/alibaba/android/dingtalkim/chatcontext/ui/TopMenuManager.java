package com.alibaba.android.dingtalkim.chatcontext.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * The menu over a chat's messages with its sticky header: while the list scrolls, the row at the list's top is
 * followed (its position and where it stood), and once it has moved further than {@link #MAX_STICKY_OFFSET} the sticky
 * header goes. The chat screen of the build shows no top menu.
 */
public class TopMenuManager {
    /** How far, in pixels, the followed row may move before the sticky header goes. */
    public static final int MAX_STICKY_OFFSET = 200;

    public StickyHelper stickyHelper;
    /** The row followed, its position in the list and its top when last seen. */
    public View stickyView;
    public int stickyPosition = AdapterView.INVALID_POSITION;
    public int lastTop;
    /** How far the followed row has moved in this scroll. */
    public int stickyOffset;

    /** Follows the row now at the list's top; none while the list is empty. */
    public void updateStickyHeader(AbsListView list) {
        View top = list == null ? null : list.getChildAt(0);
        stickyView = top;
        stickyPosition = top == null ? AdapterView.INVALID_POSITION : list.getPositionForView(top);
        lastTop = top == null ? 0 : top.getTop();
    }

    /** The sticky header goes: no row is followed and the offset starts again. */
    public void dismissSticky() {
        stickyView = null;
        stickyPosition = AdapterView.INVALID_POSITION;
        stickyOffset = 0;
    }

    /** Whether the sticky header is on for the chat. */
    public static class StickyHelper {
        private final boolean enabled;

        public StickyHelper(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
