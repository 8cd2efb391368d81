package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A guide card with an arrow pointing at what it explains: the arrow (above or below), a banner
 * picture, a title, a description and an OK button.
 */
public class DialogWithArrowView extends LinearLayout {
    private static final int WIDTH_DP = 260;
    private static final int ARROW_DP = 10;

    public enum ArrowOrientation {
        UP, DOWN
    }

    private final View topArrow;
    private final View bottomArrow;
    private final ImageView bannerView;
    private final TextView titleView;
    private final TextView descView;
    private final Button okButton;

    public DialogWithArrowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topArrow = arrow(context);
        addView(topArrow);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setLayoutParams(new LayoutParams(dp(WIDTH_DP), LayoutParams.WRAP_CONTENT));
        bannerView = new ImageView(context);
        card.addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        card.addView(titleView);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        card.addView(descView);
        okButton = new Button(context);
        card.addView(okButton);
        addView(card);
        bottomArrow = arrow(context);
        addView(bottomArrow);
        reset();
    }

    private View arrow(Context context) {
        View arrow = new View(context);
        arrow.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(dp(ARROW_DP * 2), dp(ARROW_DP));
        params.gravity = Gravity.START;
        arrow.setLayoutParams(params);
        return arrow;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The card's width in dp. */
    public static int getWidthInDp() {
        return WIDTH_DP;
    }

    /** Back to an empty card without an arrow. */
    public void reset() {
        bannerView.setImageDrawable(null);
        bannerView.setVisibility(GONE);
        titleView.setText(null);
        descView.setText(null);
        okButton.setText(null);
        okButton.setOnClickListener(null);
        topArrow.setVisibility(GONE);
        bottomArrow.setVisibility(GONE);
    }

    public void setBanner(int drawableId) {
        bannerView.setImageResource(drawableId);
        bannerView.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setOkButtonText(String text) {
        okButton.setText(text);
    }

    public void setOkButtOnClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    /** Shows the arrow above (UP) or below (DOWN) the card, its centre {@code offsetDp} from the card's left. */
    public void setArrow(ArrowOrientation orientation, int offsetDp) {
        View shown = orientation == ArrowOrientation.UP ? topArrow : bottomArrow;
        View hidden = orientation == ArrowOrientation.UP ? bottomArrow : topArrow;
        hidden.setVisibility(GONE);
        LayoutParams params = (LayoutParams) shown.getLayoutParams();
        params.leftMargin = Math.max(0, dp(offsetDp) - dp(ARROW_DP));
        shown.setLayoutParams(params);
        shown.setVisibility(VISIBLE);
    }
}
