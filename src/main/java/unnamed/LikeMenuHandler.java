/*
 * Likes a space file from two places: the space bottom menu (ids 230 and 250) and, through the
 * chat menu interface, a file message. Both paths call SpaceInterface.likeDentry with a listener
 * wrapped by ApiListenerWrapper, toast any error, and toast on success. Only the bottom-menu path
 * also raises the dentry's local like count and, when the clicked view is a SpaceMenuBottomView,
 * rewrites the label of item 250.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.alimei.cspace.widget.SpaceMenuBottomView;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_like_bottomMenu")
public class LikeMenuHandler extends SpaceMenuHandler implements com.alibaba.android.dingtalkim.menu.ChatMenuHandler {
    @Override
    public final void onMenuClick(final Context context, SpaceMenuParamModel param, final Object view) {
        if (!checkParam(context, param, false)) {
            return;
        }

        // The model is held as final so the listener can update this same object when the like
        // succeeds.
        final DentryModel dentry = param.dentry;
        ApiEventListener<Object> listener = ApiListenerWrapper.wrap(new ApiEventListener<Object>() {
            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onException(final String errorCode, final String errMsg) {
                ActivityUtils2.toastError(errorCode, errMsg);
            }

            @Override
            public void onDataReceived(Object data) {
                ActivityUtils2.toastRes(R.string.dt_comment_like_success);
                // The count is raised locally after the server confirms rather than re-read; for
                // example, a count of 4 becomes 5 and the label is formatted with "5".
                dentry.setLikeCount(dentry.getLikeCount() + 1);
                if (null != view && view instanceof SpaceMenuBottomView) {
                    SpaceMenuBottomView likeMenuView = (SpaceMenuBottomView) view;
                    // Item 250 is relabelled even when the click came from item 230.
                    likeMenuView.updateMenuText(250, String.format(context.getString(R.string.dt_comment_like_count), String.valueOf(dentry.getLikeCount())));
                }

            }
        }, context);
        SpaceInterface.getInterfaceImpl().likeDentry(dentry.getServerId(), dentry.getSpaceId(), param.bizType, listener);
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 230 || menuId == 250;
    }

    /** From a message's menu: the person likes the file of a file message (its space file); the like is told. */
    @Override
    public final void handle(Context context, com.alibaba.wukong.im.Conversation conversation, com.alibaba.wukong.im.Message message,
                             long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
        Object spaceDo = MessageExtras.parseSpaceDo(message);
        // instanceof is also false for null, so a message without a parsable space payload is
        // logged and skipped.
        if (!(spaceDo instanceof com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo)) {
            AppLogger.error("im", "LikeMenuHandler", "handle failed, no space file");
            return;
        }
        com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo file = (com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo) spaceDo;
        // bizType is fixed at 0 here, and no local count or menu label is touched on success.
        SpaceInterface.getInterfaceImpl().likeDentry(file.fileId, file.spaceId, 0, ApiListenerWrapper.wrap(new ApiEventListener<Object>() {
            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String errorCode, String errMsg) {
                ActivityUtils2.toastError(errorCode, errMsg);
            }

            @Override
            public void onDataReceived(Object data) {
                ActivityUtils2.toastRes(R.string.dt_comment_like_success);
            }
        }, context));
    }
}
