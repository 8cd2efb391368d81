/*
 * Keeps chat screen state in step with the message list's scrolling. onScrollStateChanged stores
 * the scroll state as chat mode and drives the top menu's sticky header. Once the list is idle it
 * applies any refresh deferred during scrolling and notifies the activity; while scrolling it
 * dismisses the chat menu. onScroll tracks whether the list can scroll up, toggles the layout's
 * bottom mode, and moves or drops the sticky header by how far its row has travelled.
 */
package com.alibaba.android.dingtalkim.activities

import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener

import com.alibaba.android.dingtalkim.chatcontext.ui.TopMenuManager

import kotlin.math.abs

import unnamed.ImGrayUtil

private class ChatScrollListener(private val activity: ChatMsgActivity) : AbsListView.OnScrollListener {
    /**
     * Holds the last canScrollVertically(-1) result seen at the end of the list, so
     * onScrollUpAvailable fires only on a false-to-true change.
     */
    private var canScrollDown = false

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        activity.onScrollStateUpdated()
        activity.setChatMode2(scrollState) // 0: 空闲状态; 1: 开始滚动; 2: 惯性滚动

        if (activity.getTopMenuManager() != null) {
            val manager = activity.getTopMenuManager()

            if (manager.stickyHelper != null && manager.stickyHelper.isEnabled()) {
                // A sticky header is built only when scrolling starts and none is attached yet.
                // Returning to idle resets the accumulated offset.
                if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                            scrollState == OnScrollListener.SCROLL_STATE_FLING)
                    && manager.stickyView == null
                ) {
                    manager.updateStickyHeader(view)
                }

                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    manager.stickyOffset = 0
                }
            }
        }

        // The pending flag is cleared even when it was already false, so a refresh queued during a
        // scroll is applied once when the list settles.
        if (activity.getChatMode2() == OnScrollListener.SCROLL_STATE_IDLE) {
            if (activity.pendingRefresh) {
                activity.refreshAdapter()
            }
            activity.setPendingRefresh(false)

            activity.onScrollSettled()
        } else {
            if (activity.getChatMenu() != null) {
                activity.getChatMenu().dismiss()
            }
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // This runs only when the last item is visible and the ImGrayUtil flag is enabled. A
        // sequence of false then true calls onScrollUpAvailable; true then true does not.
        if (firstVisibleItem + visibleItemCount == totalItemCount && ImGrayUtil.isEnterChatPageHeightChangeFixEnabled()) {
            val ableToScrollUp = activity.getChatListLayout().getListView()!!.canScrollVertically(-1)
            if (!canScrollDown && ableToScrollUp) {
                activity.onScrollUpAvailable()
            }
            canScrollDown = ableToScrollUp
        }

        val messageListModel = activity.getMessageListModel()
        if (messageListModel != null && messageListModel.items() != null && messageListModel.items().isNotEmpty()
            && activity.getChatListLayout() != null && activity.getChatListLayout().getListView() != null
        ) {
            val listView = activity.getChatListLayout().getListView()!!

            val childCount = listView.childCount
            val lastChild = listView.getChildAt(childCount - 1)
            // Bottom mode needs three things: the last adapter row on screen, newer messages still
            // unloaded, and the last child's bottom within the layout height. For example, 20
            // items, 1 header and 1 footer require lastVisiblePosition 21.
            if (listView.lastVisiblePosition == messageListModel.items().size + listView.headerViewsCount + listView.footerViewsCount - 1
                && messageListModel.hasNewerMessages
                && lastChild != null && lastChild.bottom <= activity.getChatListLayout().height
            ) {
                activity.getChatListLayout().setBottomMode(true)
            } else {
                activity.getChatListLayout().setBottomMode(false)
            }

            if (!activity.getChatInited() && activity.getChatClosed()) {
                activity.onScrollSettled()
            }
        }

        if (activity.getTopMenuManager() != null) {
            val manager = activity.getTopMenuManager()

            if (manager.stickyHelper != null && manager.stickyHelper.isEnabled()) {
                if (manager.stickyView == null) {
                    manager.updateStickyHeader(view)
                    return
                }

                // While the tracked view still shows the sticky position, its movement since
                // lastTop is added to stickyOffset, and going beyond MAX_STICKY_OFFSET in either
                // direction dismisses the sticky. A recycled or detached view clears stickyView so
                // the next pass rebuilds it.
                if (manager.stickyView.parent === view && view!!.getPositionForView(manager.stickyView) == manager.stickyPosition) {
                    val offset = (manager.stickyView.top - manager.lastTop).toFloat()
                    manager.stickyOffset = (manager.stickyOffset + offset.toInt())

                    if (abs(manager.stickyOffset.toFloat()) > TopMenuManager.MAX_STICKY_OFFSET) {
                        manager.dismissSticky()
                    }

                    manager.updateStickyHeader(view)
                    return
                }

                manager.stickyView = null
            }
        }
    }
}
