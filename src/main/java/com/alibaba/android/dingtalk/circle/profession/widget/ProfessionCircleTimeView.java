package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.R;

/**
 * A post's time row: when it was sent, the circle it came from (a link when refCircleLink is set),
 * who can see it, the author's relation, its board, its sending status, and delete and more.
 */
public class ProfessionCircleTimeView extends LinearLayout {
    public ContentObject content;
    public final TextView timeText;
    public final TextView refCircleText;
    public final ProfessionCircleImageView scopeIcon;
    public final TextView scopeText;
    public final TextView mateRelationText;
    public final TextView plateText;
    public final TextView statusText;
    public final View deleteButton;
    public final View moreDivider;
    public final ProfessionCircleMoreView moreView;
    public String refCircleLink;
    public final int normalColor;
    public final int linkColor;

    public ProfessionCircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.profession_circle_time_view, this);
        timeText = findViewById(R.id.tv_time);
        refCircleText = findViewById(R.id.tv_ref_circle);
        scopeIcon = findViewById(R.id.iv_scope_icon);
        scopeText = findViewById(R.id.tv_scope);
        mateRelationText = findViewById(R.id.tv_mate_relation);
        plateText = findViewById(R.id.tv_plate);
        statusText = findViewById(R.id.tv_status);
        deleteButton = findViewById(R.id.tv_delete);
        moreDivider = findViewById(R.id.v_more_divider);
        moreView = findViewById(R.id.more_view);
        normalColor = getResources().getColor(R.color.ui_common_level3_base_color);
        linkColor = getResources().getColor(R.color.circle_link_color);
    }

    /** Shows the row only when something in it is shown. */
    public void updateLayout() {
        boolean any = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                any = true;
                break;
            }
        }
        setVisibility(any ? VISIBLE : GONE);
    }
}
