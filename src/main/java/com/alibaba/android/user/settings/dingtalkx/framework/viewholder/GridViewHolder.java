package com.alibaba.android.user.settings.dingtalkx.framework.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel;

import java.util.List;

import unnamed.BaseViewHolder;

/**
 * A grid of cubes in the row's view (a vertical LinearLayout): getSpanCount() cubes a line, the
 * horizontal padding (both sides together) split over the two sides; each cube is the view
 * createItemView makes of it, on the pressed-state background.
 */
public class GridViewHolder extends BaseViewHolder<List<CubeModel>> {

    public GridViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the cubes, in their order. */
    public void setCubes(List<CubeModel> cubes) {
        ViewGroup grid = (ViewGroup) itemView;
        grid.removeAllViews();
        int half = getHorizontalPadding() / 2;
        grid.setPadding(half, grid.getPaddingTop(), half, grid.getPaddingBottom());
        int span = Math.max(1, getSpanCount());
        LinearLayout line = null;
        for (int i = 0; i < cubes.size(); i++) {
            if (i % span == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setWeightSum(span);
                grid.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            line.addView(createItemView(context, cubes.get(i), i),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The padding of the grid's two sides together, in pixels. */
    public int getHorizontalPadding() {
        return 0;
    }

    public int getSpanCount() {
        return 4;
    }

    /** The view of cube i: its title, taking its click. */
    public View createItemView(Context context, CubeModel data, int i) {
        TextView item = new TextView(context);
        item.setText(data.getTitle());
        item.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        TypedValue background = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            item.setBackgroundResource(background.resourceId);
        }
        item.setOnClickListener(data.getOnClickListener());
        return item;
    }
}
