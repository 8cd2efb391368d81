/*
 * Tracks whether a ViewPager is mid-scroll. It registers as a page listener only while the pager
 * is attached and records the latest scroll state.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public final class PageScrollTracker extends ViewAttachListener<ViewPager> implements ViewPager.OnPageChangeListener {

    public PageScrollTracker(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    final void onAttached(ViewPager viewPager) {
        // Resetting to idle on attach and on detach keeps a state from an earlier attachment from
        // reporting scrolling.
        this.scrollState = ViewPager.SCROLL_STATE_IDLE;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    final void onDetached(ViewPager viewPager) {
        this.scrollState = ViewPager.SCROLL_STATE_IDLE;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public final boolean isScrolling() {
        // Dragging and settling both count as scrolling.
        return this.scrollState != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.scrollState = state;
    }
}
