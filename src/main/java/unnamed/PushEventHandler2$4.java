/*
 * Handles conference-info pushes for the bound conference: it merges the single pushed user model
 * into the member list, then applies the layout type from the push.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfInfoChangePushModel;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.push.IPushEventListener;

public final class PushEventHandler2$4 implements IPushEventListener<LinkMicConfInfoChangePushModel> {
    final PushEventHandler2 handler;

    public PushEventHandler2$4(PushEventHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onPushEvent(LinkMicConfInfoChangePushModel confInfoChange) {
        PushEventHandler2 handler = this.handler;
        if (!TextUtils.equals(handler.info.confId, confInfoChange.conferenceId)) {
            LiveEngine.traceLog("[mcs] handleConfInfoChange confId not equals, push confId= ", confInfoChange.conferenceId, ", local confId=", handler.info.confId);
            return;
        }

        LiveEngine.traceLog("PushEventHandler-", "handleConfInfoChange ", confInfoChange);

        // 合并成员数据
        handler.info.members.handleUserModel(confInfoChange.linkMicConfUserModel);

        switch (confInfoChange.layoutType) {
            // Grid layout: reorders members, then clears both the full-screen flag of the current
            // main-screen member and the stored main-screen uid.
            case 0:
                handler.info.members.sortList(confInfoChange.sortedUserList);
                handler.info.setLayoutType(LiveInfo.LayoutType.LAYOUT_GRID);

                LiveInfo info = handler.info;
                final LiveMember fullScreenUser = info.getMainScreenMember();
                if (fullScreenUser != null) {
                    fullScreenUser.setIsFullScreen(false);
                    info.mainScreenUid = null;
                }
                break;
            case 1:
                handler.info.setLayoutType(LiveInfo.LayoutType.LAYOUT_SPEAKER);
                break;
            // Main-screen layout: the pushed user becomes the main screen, and a screenShare value
            // of exactly 1 marks that user as sharing.
            case 2:
                // 更新主屏
                if (confInfoChange.linkMicConfUserModel != null) {
                    handler.info.setMainScreenMember(confInfoChange.linkMicConfUserModel.userId);

                    final boolean isScreenSharing = IntParser.intValue(confInfoChange.linkMicConfUserModel.screenShare) == 1;
                    handler.info.setScreenSharing(confInfoChange.linkMicConfUserModel.userId, isScreenSharing);
                }
                handler.info.setLayoutType(LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN);
                break;
            // Unknown layout types leave the layout unchanged, though the member merge above has
            // already happened.
            default:
                return;
        }
    }
}
