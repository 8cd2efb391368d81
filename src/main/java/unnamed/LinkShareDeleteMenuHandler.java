/*
 * Asks for confirmation before deleting a link share (menu id 1010). The model is first stored as
 * the only entry of LinkShareCache. Choosing the positive button hands the model to the caller's
 * delete listener, while cancel does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_linkShareDelete_bottomMenu")
public class LinkShareDeleteMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(final Context context, SpaceMenuParamModel param, Object view) {
        // A missing delete listener also aborts, since confirming would have nothing to call.
        if (null == param || null == param.linkShareModel || null == param.deleteListener) {
            return;
        }

        // The cache is cleared and refilled before the dialog opens, so it holds this model even
        // if the person then cancels.
        LinkShareCache.getInstance().clear();
        LinkShareCache.getInstance().add(param.linkShareModel);

        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
        builder.setMessage(R.string.dt_space_link_share_delete_confirm)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        param.deleteListener.onDelete(param.linkShareModel);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 1010;
    }
}
