package com.alibaba.android.dingtalk.live.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.R;

/**
 * Who may watch a live: anyone with its link (public, type 1, where the org's commerce allows link
 * sharing) or only the people of its orgs (type 2). A choice reaches the listener.
 */
public class LiveShareSettingView extends LinearLayout implements View.OnClickListener {
    /** 1: anyone with the link; 2: the orgs of orgIdList. */
    public int publicType;
    public List<Long> orgIdList;
    /** Whether the org's commerce lets the live be shared by its link. */
    public boolean allowLinkShare;

    private final TextView publicView;
    private final TextView orgView;
    private IShareSettingViewListener listener;

    public LiveShareSettingView(Context context) {
        this(context, null);
    }

    public LiveShareSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        publicView = new TextView(context);
        publicView.setId(R.id.tv_share_public);
        publicView.setText(R.string.dt_lv_share_scope_public);
        orgView = new TextView(context);
        orgView.setId(R.id.tv_share_org);
        orgView.setText(R.string.dt_lv_share_scope_org);
        addView(publicView);
        addView(orgView);
        publicView.setOnClickListener(this);
        orgView.setOnClickListener(this);
    }

    public void setShareSettingViewListener(IShareSettingViewListener listener) {
        this.listener = listener;
    }

    /** Shows the choice held: the chosen row selected; the public row usable only where link sharing is allowed. */
    public void refreshView() {
        publicView.setEnabled(allowLinkShare);
        publicView.setSelected(publicType == 1);
        orgView.setSelected(publicType != 1);
    }

    @Override
    public void onClick(View view) {
        int type = view == publicView ? 1 : 2;
        if (type == 1 && !allowLinkShare) {
            return;
        }
        publicType = type;
        refreshView();
        if (listener != null) {
            listener.onShareChanged(publicType, orgIdList);
        }
    }

    /** Told of the viewers chosen. */
    public interface IShareSettingViewListener {
        void onShareChanged(int publicType, List<Long> orgIdList);
    }
}
