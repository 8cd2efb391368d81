/*
 * Single-line search button styled entirely in code. It sets horizontal padding, centers text
 * vertically, and takes sizes from dimension resources in pixels. A leading search icon is tinted
 * by the optional icon_color attribute, or by a common level-3 color when the attribute is absent.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import unnamed.LiveResources;
import unnamed.ResourceUtils4;
import unnamed.TintableLayerDrawable;
import unnamed.UiCommonResources;

public class DtLiveSearchButton extends AppCompatButton {


    /**
     * constructor shortcut
     */
    public DtLiveSearchButton(Context context) {
        this(context, null);
    }

    /**
     * constructor used by View inflator
     */
    public DtLiveSearchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * constructor with defStyleAttr
     */
    public DtLiveSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setPadding(ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp14), 0,
                ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp14), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // The unit is PX because getDimenPx already returns pixels; a scaled unit would apply
        // density a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp16));

        setSingleLine(true);
        // One line plus END ellipsize truncates long text with a trailing ellipsis instead of
        // wrapping.
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        // attrs is null when built through the one-argument constructor; the color lookup then
        // falls back to the default.
        TypedArray array = context.obtainStyledAttributes(attrs, LiveResources.AppStyleable.DtLiveSearchButton);
        int iconColor = array.getColor(LiveResources.AppStyleable.DtLiveSearchButton_icon_color,
                context.getResources().getColor(UiCommonResources.ColorRes.ui_common_level3_base_color));
        // The TypedArray is recycled right after the single read; it must not be used past this
        // point.
        array.recycle();

        // The icon is built from a string resource and the chosen color. Its width and height are
        // set to 16dp in pixels before it is attached on the left.
        TintableLayerDrawable drawable = new TintableLayerDrawable(
                ResourceUtils4.getString(UiCommonResources.UiString.icon_search), iconColor);
        drawable.width = ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp16);
        drawable.height = ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp16);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setCompoundDrawablePadding(ResourceUtils4.getDimenPx(UiCommonResources.UiDimen.dp8));
    }
}
