/*
 * Scroll check posted after the editor caret moves. It converts the caret y from dp to pixels and
 * picks one of three scroll targets from the scroll view's current window.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import unnamed.ActivityStateUtils;
import unnamed.ActivityUtils2;

final class MailComposeFragment$9$1 implements Runnable {
    final int caretY;
    final MailComposeFragment$9 listener;

    MailComposeFragment$9$1(MailComposeFragment$9 listener, int i) {
        this.listener = listener;
        this.caretY = i;
    }

    // Scrolls the compose view so that the editor caret stays visible
    public final void run() {
        // Does nothing once the activity is destroyed or the editor has lost focus, for example
        // when focus moved while the post was waiting.
        if (!ActivityStateUtils.isDestroyed(this.listener.fragment.getActivity()) && this.listener.editor.hasFocus()) {
            int scrollViewHeight = this.listener.fragment.mScrollView.getHeight();
            // The caret position inside the scroll view is the editor's own y plus caretY
            // converted from dp to pixels.
            int yPositionInScrllView = (int) (this.listener.editor.getY() + ((float) ActivityUtils2.dp2px(this.listener.fragment.getActivity(), this.caretY)));
            int scrollViewScrlY = this.listener.fragment.mScrollView.getScrollY();
            int ONE_LINE_DISTANCE_DP = ActivityUtils2.dp2px(this.listener.fragment.getActivity(), 20.0f);
            int TOP_SCROLL_DISTANCE_DP = ActivityUtils2.dp2px(this.listener.fragment.getActivity(), 2.0f);
            // The third branch below uses this point, 72dp above the editor's top.
            int fromLineTopYInSCroll = ((View) this.listener.fragment.mEditor).getTop() - ActivityUtils2.dp2px(this.listener.fragment.getContext(), 72.0f);
            // With density 3, height 1000, scrollY 200 and caret at 1250, the test is 1200 < 1250
            // + 60. The caret is near or below the bottom, so the target is 1250 - 1000 + 60 =
            // 310, one line of margin below the caret.
            if (scrollViewScrlY + scrollViewHeight < yPositionInScrllView + ONE_LINE_DISTANCE_DP) {
                yPositionInScrllView = (yPositionInScrllView - scrollViewHeight) + ONE_LINE_DISTANCE_DP;
                // Near the top of the content the target could go negative. It is clamped to 0.
                if (yPositionInScrllView < 0) {
                    yPositionInScrllView = 0;
                }
                MailComposeFragment.smoothScrollTo(this.listener.fragment.mScrollView, this.listener.fragment.mScrollView.getScrollX(), yPositionInScrllView);
            } else if (scrollViewScrlY > yPositionInScrllView) {
                // When the caret is above the visible top, the view scrolls to 2dp above the
                // caret, 6 pixels at density 3.
                MailComposeFragment.smoothScrollTo(this.listener.fragment.mScrollView, this.listener.fragment.mScrollView.getScrollX(), yPositionInScrllView - TOP_SCROLL_DISTANCE_DP);
            } else if (scrollViewScrlY < fromLineTopYInSCroll) {
                // Otherwise, when the view is scrolled more than 72dp above the editor top, it
                // scrolls down to that point.
                MailComposeFragment.smoothScrollTo(this.listener.fragment.mScrollView, this.listener.fragment.mScrollView.getScrollX(), fromLineTopYInSCroll);
            }
        }
    }
}
