/*
 * Base class for a LinearLayout that shows tab apps in a RecyclerView grid. Its constructor first
 * lets the subclass build its views through initViews. It then reads getRecyclerView and
 * getAdaptor to install a grid layout, bottom item spacing and the adaptor, so both must be ready
 * once initViews returns. Clicks go through the adaptor's tabAppClickListener, which this class
 * wraps so a single tap can close the drawer before the caller is told.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.tab.widgetv2.HomeAppAdaptor;
import com.alibaba.android.rimet.tab.widgetv2.OnTabAppClickListener;

public abstract class AbsAppContainerView extends LinearLayout {
    public AbsAppContainerView(Context context) {
        this(context, null);
    }

    public AbsAppContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsAppContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

        // span count is the factorial of the per-line count; each item takes an equal share
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), factorial(getAppCountOneLine()));
        layoutManager.setSpanSizeLookup(
            new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    return layoutManager.getSpanCount() / AbsAppContainerView.this.getAppCountOneLine();
                }
            });
        getRecyclerView().setLayoutManager(layoutManager);

        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom edge gets spacing; subclasses set it through
                // getAppItemBottomOffset, which is 0 here.
                outRect.bottom = getAppItemBottomOffset();
            }
        });

        getRecyclerView().setAdapter(getAdaptor());
    }

    public void selectApp(String appId) {
        selectApp(appId, true);
    }

    /**
     * clear is passed to the adaptor unchanged; the one-argument form always uses true.
     */
    public void selectApp(String appId, boolean clear) {
        getAdaptor().selectApp(appId, clear);
    }

    public void setTabAppClickListener(final OnTabAppClickListener clickListener) {
        // Replaces any earlier listener on the adaptor. Only single taps close the drawer, and
        // only when isHideOnClick returns true; a null clickListener still allows that closing.
        getAdaptor().tabAppClickListener = new OnTabAppClickListener() {
            @Override
            public final void onClick(String appId) {
                if (isHideOnClick()) {
                    hideDrawer();
                }

                if (clickListener != null) {
                    clickListener.onClick(appId);
                }
            }

            @Override
            public final void onDoubleClick(String appId) {
                if (clickListener != null) {
                    clickListener.onDoubleClick(appId);
                }
            }

            @Override
            public final void onLongPress(String appId) {
                if (clickListener != null) {
                    clickListener.onLongPress(appId);
                }
            }
        };
    }

    /**
     * Recursive; any value of 1 or less yields 1. The result fits in an int only up to 12, so the
     * per-line count must stay small.
     */
    private int factorial(int i) {
        return i > 1 ? i * factorial(i - 1) : 1;
    }

    protected abstract int getAppCountOneLine();

    protected abstract HomeAppAdaptor getAdaptor();

    protected int getAppItemBottomOffset() {
        return 0;
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract void hideDrawer();

    protected abstract void initViews();

    protected abstract boolean isHideOnClick();
}
