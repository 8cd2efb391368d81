package com.alibaba.android.user.widget.certification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ResourceIds4;

/**
 * The certification mark of an org: "Certified" for an org of a certified level (above 0),
 * otherwise "Not certified", drawn in its style.
 */
public class OrgCertificationView extends TextView {
    private CertificationStyle style;
    private int authLevel;

    public OrgCertificationView(Context context) {
        this(context, null);
    }

    public OrgCertificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(CertificationStyle style) {
        this.style = style;
        refresh();
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
        refresh();
    }

    private void refresh() {
        boolean certified = authLevel > 0;
        setText(certified ? ResourceIds4.string.dt_org_certified : ResourceIds4.string.dt_org_not_certified);
        if (style != null) {
            setTextColor(style.getTextColor(getContext(), certified));
            setBackgroundResource(style.getBackgroundResource(certified));
        }
    }
}
