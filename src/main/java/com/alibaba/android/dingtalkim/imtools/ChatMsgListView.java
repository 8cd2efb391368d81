package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.wukong.im.Message;

/**
 * The chat's message list with what sits around it: it tells its listener when the person reaches the
 * top (older messages to load), comes near it (load them early, while preloading is on), reaches the
 * bottom, or scrolls the list by hand.
 */
public class ChatMsgListView extends FrameLayout {
    /** How many rows from the top the earlier messages start loading. */
    private static final int PRE_LOAD_ROWS = 3;

    public interface OnListViewArrivedListener {
        void onTopArrived();

        void onPreLoad();

        void onBottomArrived();

        void onUserScroll();
    }

    private ListView listView;
    private OnListViewArrivedListener arrivedListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean preLoadEnabled = true;
    private boolean atTop;
    private boolean inPreLoad;
    private boolean atBottom;

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) getChildAt(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && arrivedListener != null) {
                    arrivedListener.onUserScroll();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onRowsShown(firstVisibleItem, visibleItemCount, totalItemCount);
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** Each edge is told once when the list comes to it, not again until it has left it. */
    private void onRowsShown(int first, int visible, int total) {
        if (total == 0 || visible == 0 || arrivedListener == null) {
            return;
        }
        boolean top = first == 0;
        boolean nearTop = !top && first <= PRE_LOAD_ROWS;
        boolean bottom = first + visible >= total;
        if (top && !atTop && preLoadEnabled) {
            arrivedListener.onTopArrived();
        } else if (nearTop && !inPreLoad && preLoadEnabled) {
            arrivedListener.onPreLoad();
        }
        if (bottom && !atBottom) {
            arrivedListener.onBottomArrived();
        }
        // a top reached while a jump loads nothing is told when the list is next shown with loading on
        atTop = top && preLoadEnabled;
        inPreLoad = nearTop;
        atBottom = bottom;
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnListViewArrivedListener(OnListViewArrivedListener listener) {
        arrivedListener = listener;
    }

    /** The screen's own scroll listener, told after the list's edges are checked. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Off while the list jumps to a message, so the jump loads nothing on its way (neither at nor near the top). */
    public void setPreLoadEnabled(boolean enabled) {
        preLoadEnabled = enabled;
    }

    /** The position among the messages (headers not counted) of the first row shown. */
    public int getFirstVisibleDataPosition() {
        return Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
    }

    /** The position among the messages (headers not counted) of the last row shown. */
    public int getLastVisibleDataPosition() {
        return Math.max(0, listView.getLastVisiblePosition() - listView.getHeaderViewsCount());
    }

    /**
     * Shows the message at position (headers not counted) offset pixels from the top, smoothly or at once; with
     * stopFollowing the list does not follow new messages to the bottom (the person reads older ones) until the
     * person scrolls it.
     */
    public void scrollToDataPosition(int position, int offset, boolean smooth, boolean stopFollowing) {
        if (stopFollowing) {
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
        int at = position + listView.getHeaderViewsCount();
        if (smooth) {
            listView.smoothScrollToPositionFromTop(at, offset);
        } else {
            listView.setSelectionFromTop(at, offset);
        }
    }

    /** Whether the list shows its last row while newer messages wait on the server. */
    private boolean bottomMode;

    public void setBottomMode(boolean bottomMode) {
        this.bottomMode = bottomMode;
    }

    /**
     * Shows the row of message at position (headers not counted; where the message stands elsewhere in the list, where
     * it stands), its row bound anew, as {@link #scrollToDataPosition} does.
     */
    public void refreshItem(int position, Message message, boolean smooth, boolean stopFollowing) {
        Adapter adapter = listView.getAdapter();
        int headers = listView.getHeaderViewsCount();
        if (message != null && adapter != null && !isMessageAt(adapter, position + headers, message)) {
            for (int i = headers; i < adapter.getCount(); i++) {
                if (isMessageAt(adapter, i, message)) {
                    position = i - headers;
                    break;
                }
            }
        }
        listView.invalidateViews();
        scrollToDataPosition(position, 0, smooth, stopFollowing);
    }

    private static boolean isMessageAt(Adapter adapter, int at, Message message) {
        if (at < 0 || at >= adapter.getCount()) {
            return false;
        }
        Object item = adapter.getItem(at);
        return item instanceof Message && ((Message) item).messageId() == message.messageId();
    }

    /** Whether a tap on a row chooses (or unchooses) its message, as in a multi-select, instead of acting on it. */
    private boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
