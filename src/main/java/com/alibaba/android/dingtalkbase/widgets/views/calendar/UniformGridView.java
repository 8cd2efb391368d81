package com.alibaba.android.dingtalkbase.widgets.views.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A grid of cells of one size: the adapter's cells fill rows of its column count, each cell as wide as the others;
 * a tap on a cell names its column (x) and row (y).
 */
public class UniformGridView extends LinearLayout {

    /** Told of a tap on a cell: its column, its row, the grid and the cell's view. */
    public interface OnUniformGridViewItemClickListener {
        void onItemClick(int positionX, int positionY, UniformGridView uniformView, View itemClickView);
    }

    /** The cells of a grid. */
    public abstract static class UniformGridViewAdapter {
        public abstract int getCount();

        /** How many cells a row holds. */
        public abstract int getColumnCount();

        /** The view of the cell at the position (row by row). */
        public abstract View getView(int position, ViewGroup parent);
    }

    private UniformGridViewAdapter adapter;
    private OnUniformGridViewItemClickListener itemClickListener;

    public UniformGridView(Context context) {
        this(context, null);
    }

    public UniformGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Lays the adapter's cells out, row by row. */
    public void setUniformGridViewAdapter(UniformGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, adapter.getColumnCount());
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(columns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int x = i % columns;
            final int y = i / columns;
            final View cell = adapter.getView(i, row);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(x, y, UniformGridView.this, cell);
                    }
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public UniformGridViewAdapter getUniformGridViewAdapter() {
        return adapter;
    }

    public void setOnUniformGridViewItemClickListener(OnUniformGridViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
