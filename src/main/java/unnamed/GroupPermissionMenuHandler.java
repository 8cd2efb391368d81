/*
 * Registers a handler for menu id 4010 whose click only runs checkParam; whether or not the check
 * passes, the method returns without further action.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("space_groupPermissionModify_bottomMenu")
public class GroupPermissionMenuHandler extends SpaceMenuHandler {
    @Override
    public final void onMenuClick(Context context, SpaceMenuParamModel param, Object view) {
        if (!checkParam(context, param, true)) {
            return;
        }
    }

    @Override
    public final boolean acceptsMenuId(int menuId) {
        return menuId == 4010;
    }
}
