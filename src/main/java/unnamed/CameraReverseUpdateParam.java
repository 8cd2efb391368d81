package unnamed;

import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam;

/** What a running panel is updated with when the camera, the display mode or the large node changes. */
public class CameraReverseUpdateParam implements IUpdateParam {
    public IConfSession session;
    public DisplayModeManager.DisplayMode displayMode;
    /** The member of the large node, and the node itself (the float layers name it memberNode or node). */
    public ConfMember member;
    public MemberNode memberNode;
    public MemberNode node;
}
