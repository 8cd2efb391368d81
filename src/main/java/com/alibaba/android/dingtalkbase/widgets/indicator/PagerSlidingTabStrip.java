package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one a page of its view pager, titled by the adapter's page titles; clicking a tab
 * shows its page, and the page shown is the selected tab.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /** An adapter whose tabs carry a notice colour. */
    public interface CustomTabProvider {
        int getNoticeColorResId(int position);
    }

    /** An adapter whose tabs carry an icon: an icon-font glyph, or a picture by url. */
    public interface CustomTabIconProvider {
        int getIconFontResId(int position);

        String getIconUrl(int position);
    }

    /** Told when the tab already shown is clicked again, and when a tab is clicked twice quickly. */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);

        void onTabDoubleClick(int position);
    }

    private static final long DOUBLE_CLICK_MS = 300;

    private ViewPager pager;
    private OnTabReselectedListener reselectedListener;
    private boolean shouldExpand = true;
    private int indicatorHeight;
    private long lastClickTime;
    private int lastClickPosition = -1;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int textColorSelector;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextColorSeletor(int colorResId) {
        textColorSelector = colorResId;
        notifyDataSetChanged();
    }

    /** Whether the tabs share the strip's width equally (else each is as wide as its title). */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /** The height in pixels of the line under the selected tab; 0 draws none. */
    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.reselectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager == null || pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
            select(position);
        }
    }

    /** Sets the title of the tab at the position. */
    public void setTabTitle(int position, String title) {
        View tab = getChildAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    /** Marks the tab at the position with an icon (its glyph text), after its title. */
    public void setTabIcon(int position, String icon) {
        View tab = getChildAt(position);
        if (tab instanceof TextView && pager != null && pager.getAdapter() != null) {
            CharSequence title = pager.getAdapter().getPageTitle(position);
            ((TextView) tab).setText(android.text.TextUtils.isEmpty(icon) ? title : title + " " + icon);
        }
    }

    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            if (textColorSelector != 0) {
                tab.setTextColor(getResources().getColorStateList(textColorSelector));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = android.os.SystemClock.uptimeMillis();
                    boolean doubleClick = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_MS;
                    lastClickTime = now;
                    lastClickPosition = position;
                    if (reselectedListener != null && doubleClick) {
                        reselectedListener.onTabDoubleClick(position);
                    } else if (reselectedListener != null && pager.getCurrentItem() == position) {
                        reselectedListener.onTabReselected(position);
                    }
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (indicatorHeight > 0 && selected != null) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(0xFF0089FF);
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), paint);
        }
    }
}
