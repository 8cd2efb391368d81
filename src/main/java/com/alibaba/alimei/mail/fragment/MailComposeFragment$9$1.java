package com.alibaba.alimei.mail.fragment;

import android.view.View;

import unnamed.ActivityStateUtils;
import unnamed.ActivityUtils2;

final class MailComposeFragment$9$1 implements Runnable {
    final int val$caretY;
    final MailComposeFragment$9 this$1;

    MailComposeFragment$9$1(MailComposeFragment$9 this$1, int i) {
        this.this$1 = this$1;
        this.val$caretY = i;
    }

    // Scrolls the compose view so that the editor caret stays visible
    public final void run() {
        if (!ActivityStateUtils.isDestroyed(this.this$1.this$0.getActivity()) && this.this$1.val$editor.hasFocus()) {
            int scrollViewHeight = this.this$1.this$0.mScrollView.getHeight();
            // caretY is treated as dp and added to the editor's own Y, giving the caret's position
            // in the scroll content.
            int yPositionInScrllView = (int) (this.this$1.val$editor.getY() + ((float) ActivityUtils2.dp2px(this.this$1.this$0.getActivity(), this.val$caretY)));
            int scrollViewScrlY = this.this$1.this$0.mScrollView.getScrollY();
            int ONE_LINE_DISTANCE_DP = ActivityUtils2.dp2px(this.this$1.this$0.getActivity(), 20.0f);
            int TOP_SCROLL_DISTANCE_DP = ActivityUtils2.dp2px(this.this$1.this$0.getActivity(), 2.0f);
            int fromLineTopYInSCroll = ((View) this.this$1.this$0.mEditor).getTop() - ActivityUtils2.dp2px(this.this$1.this$0.getContext(), 72.0f);
            if (scrollViewScrlY + scrollViewHeight < yPositionInScrllView + ONE_LINE_DISTANCE_DP) {
                yPositionInScrllView = (yPositionInScrllView - scrollViewHeight) + ONE_LINE_DISTANCE_DP;
                if (yPositionInScrllView < 0) {
                    yPositionInScrllView = 0;
                }
                MailComposeFragment.access$21100(this.this$1.this$0.mScrollView, this.this$1.this$0.mScrollView.getScrollX(), yPositionInScrllView);
            } else if (scrollViewScrlY > yPositionInScrllView) {
                MailComposeFragment.access$21100(this.this$1.this$0.mScrollView, this.this$1.this$0.mScrollView.getScrollX(), yPositionInScrllView - TOP_SCROLL_DISTANCE_DP);
            } else if (scrollViewScrlY < fromLineTopYInSCroll) {
                MailComposeFragment.access$21100(this.this$1.this$0.mScrollView, this.this$1.this$0.mScrollView.getScrollX(), fromLineTopYInSCroll);
            }
        }
    }
}
