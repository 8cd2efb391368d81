package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;

import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;

import java.util.List;

/**
 * The anchor's one-to-one link-mic list: the viewers asking to join and the one on the mic, whose
 * call time runs from linkMicStartTime. Its rows are those of the anchor's call list.
 */
public class LinkMicManageListDialog extends LinkMicCallListDialog {
    /** When the current link mic started (ms); 0 for none. */
    public long linkMicStartTime;
    public long onlineCount;
    public String cid;
    public String liveUuid;

    public LinkMicManageListDialog(Context context, LiveUserNameDisplayPlugin userNameDisplayPlugin,
                                   boolean isPortrait, boolean anchorMode, boolean inviteEnabled) {
        super(context, 0, userNameDisplayPlugin, !isPortrait);
    }

    /** The viewers asking and on the mic, and the online count. */
    public void setData(List<Long> linkMicIds, long onlineCount) {
        this.onlineCount = onlineCount;
        updateList(linkMicIds);
    }

    public void setCidAndLiveUuid(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    /** The list has one page, the requests; it is shown from its top. */
    public void switchToRequestTab() {
    }

    @Override
    public void show() {
        callStartTime = linkMicStartTime;
        super.show();
    }
}
