package com.alibaba.dingtalk.share.share.view;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;

/** The panel of share units a share goes to. */
public class ShareActionPanel {

    /** Hears the unit the person picked. */
    public interface OnShareItemClickListener {
        void onItemClick(BaseShareUnit shareUnit);
    }
}
