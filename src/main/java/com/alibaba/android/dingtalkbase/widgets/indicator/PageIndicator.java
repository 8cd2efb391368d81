/*
 * A contract for an indicator bound to a ViewPager: it receives page-change callbacks, selects
 * items and refreshes when the data changes.
 */
package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    /**
     * initialPosition is the page to show when binding.
     */
    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

}
