/*
 * Builds small outlined text tags for a TagLayout and shows or hides that layout depending on
 * whether tagViews holds anything. createTag resolves a string and styles a TextView using a
 * two-entry color array, like the one getGreenTagColors returns. createTag only returns the view;
 * it adds nothing to tagViews or the layout.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Dimens;
import unnamed.LiveResources;

public final class MemberStatusTagController {

    public final TagLayout tagLayout;
    /**
     * Int-keyed views whose count alone drives updateVisibility.
     */
    public final SparseArray<View> tagViews;

    public MemberStatusTagController(TagLayout tagLayout) {
        this.tagLayout = tagLayout;
        this.tagViews = new SparseArray<>();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Tag {
    }

    /**
     * An empty tagViews hides the layout with GONE; any entry shows it.
     */
    public final void updateVisibility() {
        if (tagViews.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * colors[0] is the text color and colors[1] the border color, both resource ids resolved
     * through ContextCompat. An array shorter than two entries throws. The corner radius reuses
     * the small spacing value.
     */
    private TextView createTagView(String text, int[] colors) {
        Context context = tagLayout.getContext();
        TextView textView = new TextView(context);
        textView.setPadding(Dimens.smallSpacing, Dimens.paddingVertical, Dimens.smallSpacing, Dimens.paddingVertical);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        textView.setTextColor(ContextCompat.getColor(context, colors[0]));
        textView.setSingleLine();
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(Dimens.smallSpacing);
        backgroundDrawable.setStroke(Dimens.strokeWidth, ContextCompat.getColor(context, colors[1]));
        textView.setBackground(backgroundDrawable);
        return textView;
    }

    public final TextView createTag(int textId, int[] colors) {
        String text = tagLayout.getResources().getString(textId);
        return createTagView(text, colors);
    }

    /**
     * Returns a new array on each call, holding color resource ids rather than color values.
     */
    public static int[] getGreenTagColors() {
        return new int[]{LiveResources.AppColor.live_member_list_tag_text_green,
                LiveResources.AppColor.live_member_list_tag_border_green};
    }
}
