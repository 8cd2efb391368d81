/*
 * Builds and handles the bottom-sheet menu of actions for one link-mic member. buildMenuItems
 * fills the visible options and a parallel list of action codes in the same order, so a clicked
 * index maps straight to its code. ItemClickHandler dismisses the sheet, then turns that code into
 * a mute, layout or stop-link call on linkMicClient or the dialog listener. The camera, mic,
 * full-screen and casting state is read when the menu is built, and the casting state is checked
 * again on click.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.avbase.widget.sheet.ISheetItemClickListener;
import com.alibaba.android.avbase.widget.sheet.SheetDialog;
import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicDialogListener;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对连麦人的操作弹窗
 */

public final class MemberOperateDialog {

    final Context context;
    final ILinkMicClientInterface linkMicClient;
    final LinkMicDialogListener dialogListener;
    /**
     * Replaced on each showOperateDialog call; the click handler dismisses whichever sheet is
     * current.
     */
    SheetDialog sheetDialog;

    public MemberOperateDialog(final Context context, final ILinkMicClientInterface linkMicClient, final LinkMicDialogListener listener) {
        this.context = context;
        this.linkMicClient = linkMicClient;
        this.dialogListener = listener;
    }

    public final void showOperateDialog(final LinkMicListItemData item, final boolean isSelf) {
        // buildMenuItems calls methods on this member without a null check, so the uid must belong
        // to a current member.
        LiveMember member = linkMicClient.getMemberByUid(String.valueOf(item.uid));
        List<Integer> actionList = new ArrayList<>();
        List<OptionItem> itemList = buildMenuItems(member, actionList);
        ItemClickHandler handler = new ItemClickHandler(member, actionList);
        sheetDialog = new SheetDialog(context,isSelf,item.nick,handler);
        if (!isSelf) {
            // Only sheets for other members get the fixed 200 dp height.
            sheetDialog.height = ActivityUtils2.dip2px(null,200f);
        }
        sheetDialog.setItems(itemList);
    }

    /**
     * Each option appended to items must be matched by exactly one code in actionList at the same
     * index. For example, the host opening a guest with camera on, mic off, no full screen and no
     * casting gets codes [1, 2, 4, 7].
     */
    private List<OptionItem> buildMenuItems(LiveMember member, List<Integer> actionList) {
        List<OptionItem> items = new ArrayList<>();

        boolean cameraOpen = member.isCameraOpen();
        String cameraTitle = context.getString(cameraOpen ? R.string.dt_live_turn_camera_off : R.string.dt_live_turn_camera_on);

        items.add(new OptionItem(cameraTitle,false));
        actionList.add(cameraOpen ? 1 : 0);

        boolean micOpen = member.isMicOpen();
        items.add(new OptionItem(context.getString(micOpen ? R.string.dt_live_turn_mic_off : R.string.dt_live_turn_mic_on),false));
        actionList.add(micOpen?3:2);


        // The main-screen option appears only when the local user is the host. While screen
        // casting it is drawn gray and mapped to code 6, which only shows a toast.
        if (linkMicClient.getSelf().isHost()) {
            boolean isFullscreen = member.isFullScreen();
            String mainScreenTitle = context.getString(isFullscreen ? R.string.dt_live_unset_main_screen : R.string.dt_live_set_main_screen);
            boolean isScreenCasting = linkMicClient.isScreencasting();
            if (isScreenCasting) {
                items.add(new OptionItem(mainScreenTitle,context.getResources().getColor(R.color.live_member_list_tag_text_gray)));
            } else {
                items.add(new OptionItem(mainScreenTitle,false));
            }
            actionList.add(isScreenCasting ? 6 : isFullscreen ? 5 : 4);
        }
        // Stopping the link is offered for every member except the host.
        if (!member.isHost()) {
            items.add(new OptionItem(context.getString(R.string.dt_live_stop_link_mic),context.getResources().getColor(R.color.live_link_mic_red_color)));
            actionList.add(7);
        }
        return items;
    }

    final class ItemClickHandler implements ISheetItemClickListener {

        private final List<Integer> actionCodes;
        private final LiveMember member;

        ItemClickHandler(LiveMember member, List<Integer> actionCodes) {
            this.member = member;
            this.actionCodes = actionCodes;
        }

        @Override
        public final void onSheetItemClick(View view, int index) {
            // The sheet is dismissed before the index is checked, so an out-of-range index closes
            // it and only logs.
            if (sheetDialog != null) {
                sheetDialog.dismiss();
            }
            if (index < 0 || index >= actionCodes.size()) {
                LogHelper.logLive("MemberOperateDialogItem-", "onSheetItemClick index out of range");
                return;
            }
            int operate = actionCodes.get(index);
            switch (operate) {
                case 0://打开摄像头
                    // A user who is screen sharing cannot toggle their own camera; only the toast
                    // is shown.
                    if (member.isSelf() && member.isScreenSharing()) {
                        ToastUtils.showToast(R.string.dt_live_ban_open_camera_by_screen_share);
                        return;
                    }
                    turnCamera(true);
                    break;
                case 1://关闭摄像头
                    if (member.isSelf() && member.isScreenSharing()) {
                        ToastUtils.showToast(R.string.dt_live_ban_close_camera_by_screen_share);
                        return;
                    }
                    turnCamera(false);
                    break;
                case 2:
                    turnMic(true);
                    break;
                case 3:
                    turnMic(false);
                    break;
                case 4:
                    // Casting is checked again here because it may have started after the menu was
                    // built with code 4 or 5.
                    if (linkMicClient.isScreencasting()) {
                        ToastUtils.showToast(R.string.dt_live_ban_set_main_screen_by_screen_share);
                        return;
                    }
                    setMainScreen(true);
                    break;
                case 5:
                    if (linkMicClient.isScreencasting()) {
                        ToastUtils.showToast(R.string.dt_live_ban_unset_main_screen_by_screen_share);
                        return;
                    }
                    setMainScreen(false);
                    break;
                case 6:
                    ToastUtils.showToast(R.string.dt_live_ban_set_main_screen_by_screen_share);
                    break;
                case 7:
                    if (dialogListener != null) {
                        // Code 7 passes the member to the listener as a Message with what set to
                        // 6, and does nothing without a listener.
                        Message message = Message.obtain();
                        message.what = 6;
                        message.obj = member;
                        dialogListener.onLinkMicClick(message);
                    }
                    break;
            }
        }

        /**开摄像头或关摄像头*/
        private void turnCamera(boolean openCamera) {
            if (linkMicClient != null) {
                // Your own camera is muted or unmuted locally. For anyone else an unmute or mute
                // command is sent for their parsed uid, and opening also shows a request toast
                // naming them.
                if (member.isSelf()) {
                    linkMicClient.muteSelf(ILiveSession.MuteType.VIDEO, openCamera);
                } else {
                    if (openCamera) {
                        String nick = member.getAgent().userNick;
                        String content = context.getString(R.string.dt_live_open_camera_request, nick);
                        ToastUtils.showToast(content, null, Toast.LENGTH_SHORT);
                    }
                    List<Long> uidList = new ArrayList<>(1);
                    // A uid that does not parse becomes 0 in the command list.
                    uidList.add(IntParser.parseLong(member.getUid(),0L));
                    linkMicClient.muteFans(openCamera ? CommandTypeV2.COMMAND_UNMUTE_VIDEO : CommandTypeV2.COMMAND_MUTE_VIDEO, uidList);
                }
            }
        }

        /**开麦克风或关麦克风*/
        private void turnMic(boolean openMic) {
            if (linkMicClient != null) {
                // Same split as turnCamera, using the audio mute type and the plain mute and
                // unmute commands.
                if (member.isSelf()) {
                    linkMicClient.muteSelf(ILiveSession.MuteType.AUDIO, openMic);
                } else {
                    if (openMic) {
                        String nick = member.getAgent().userNick;
                        String content = context.getString(R.string.dt_live_open_mic_request, nick);
                        ToastUtils.showToast(content, null, Toast.LENGTH_SHORT);
                    }
                    List<Long> uidList = new ArrayList<>(1);
                    uidList.add(IntParser.parseLong(member.getUid(),0L));
                    linkMicClient.muteFans(openMic ? CommandTypeV2.COMMAND_UNMUTE : CommandTypeV2.COMMAND_MUTE, uidList);
                }
            }
        }

        /**设定主屏幕或取消设定主屏幕*/
        private void setMainScreen(boolean setFullScreen) {
            if (linkMicClient != null) {
                // Setting passes the member's uid with the main-screen layout; unsetting returns
                // to the grid layout with no uid.
                if (setFullScreen) {
                    linkMicClient.changeLayoutType(LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN, member.getUid());
                } else {
                    linkMicClient.changeLayoutType(LiveInfo.LayoutType.LAYOUT_GRID, null);
                }
            }
        }
    }
}
