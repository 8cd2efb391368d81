package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.create.ProfessionScopeObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources2;
import unnamed.CircleRouter;
import unnamed.ObjectStorage;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.ResourceUtils4;
import unnamed.ScopeDialogs;
import unnamed.UserSession;

/**
 * The compose page's row of who may see the post. It shows the scope chosen, a red dot until the row is
 * first tapped, and tips when the scope can't be changed; the last scope chosen is kept for 30 days
 * (ObjectStorage, key "key_circle_content_scope_last_selected_object").
 */
public class ContentScopeView extends LinearLayout {
    public final TextView nameView;
    public final View redDotView;
    public boolean editable = true;
    public ProfessionScopeObject currentScope;

    public ContentScopeView(Context context) {
        this(context, null);
    }

    public ContentScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(R.string.dt_circle_post_create_scope);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        redDotView = new View(context);
        redDotView.setBackgroundColor(Color.RED);
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        addView(redDotView, new LayoutParams(dot, dot));
        redDotView.setVisibility(PreferenceUtils2.getBoolean("ref_circle_content_scope_red_dot_need_show", true) ? VISIBLE : GONE);
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setScopeObject(null);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        nameView.setEnabled(editable);
    }

    /** Shows the scope; null shows everyone. */
    public void setScopeObject(ProfessionScopeObject scope) {
        currentScope = scope != null ? scope : ScopeDialogs.createScope(getContext(), ScopeDialogs.SCOPE_PUBLIC);
        nameView.setText(currentScope.getScopeName());
    }

    public ProfessionScopeObject getScopeObject() {
        return currentScope;
    }

    public int getScopeType() {
        return currentScope == null ? ScopeDialogs.SCOPE_PUBLIC : currentScope.getScopeType();
    }

    /** The org an org-scoped post is seen in; none for the other scopes. */
    public List<Long> getScopeIds() {
        if (currentScope == null || currentScope.getScopeType() != ScopeDialogs.SCOPE_ORG || currentScope.getOrgId() <= 0) {
            return Collections.emptyList();
        }
        List<Long> ids = new ArrayList<>();
        ids.add(currentScope.getOrgId());
        return ids;
    }

    /** Shows the scope the person chose last, when it is still kept. */
    public void refresh() {
        ObjectStorage.loadAsync(ResourceUtils4.appContext, "key_circle_content_scope_last_selected_object",
                Long.valueOf(UserSession.getInstance().account.getCurrentUid()), object -> {
                    if (object instanceof ProfessionScopeObject) {
                        setScopeObject((ProfessionScopeObject) object);
                    }
                });
    }

    /** Tells why the scope is as it is; the action, when given, runs once the tip is taken. */
    public void showTip(int tipRes, Runnable action) {
        CircleRouter.showTipDialog(ActivityUtils2.getActivity(getContext()), null, ResourceUtils4.getString(tipRes),
                ResourceUtils4.getString(AppResources2.StringRes.dt_common_i_know), null,
                action == null ? null : (dialog, which) -> action.run());
    }
}
