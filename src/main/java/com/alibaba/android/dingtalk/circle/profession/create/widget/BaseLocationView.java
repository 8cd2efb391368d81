package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.amap.api.services.core.PoiItem;

/**
 * The place row of the post editor: the picked place's title (or the hint to pick one) and, once a
 * place is picked, the button that takes it away.
 */
public class BaseLocationView extends LinearLayout {
    private final TextView locationView;
    private final TextView clearView;

    public BaseLocationView(Context context) {
        this(context, null);
    }

    public BaseLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        locationView = new TextView(context);
        locationView.setText(R.string.dt_circle_post_location_hint);
        addView(locationView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearView = new TextView(context);
        clearView.setText(R.string.dt_circle_post_location_clear);
        clearView.setVisibility(GONE);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The row that opens the place picker. */
    public View getLocationView() {
        return locationView;
    }

    /** Shows the picked place, or the hint when there is none. */
    public void bindUI(PoiItem poiItem) {
        if (poiItem == null) {
            locationView.setText(R.string.dt_circle_post_location_hint);
            clearView.setVisibility(GONE);
        } else {
            locationView.setText(poiItem.getTitle());
            clearView.setVisibility(VISIBLE);
        }
    }

    /** What taking the place away does. */
    public void setListener(View.OnClickListener listener) {
        clearView.setOnClickListener(listener);
    }
}
