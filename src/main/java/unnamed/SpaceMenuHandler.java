package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.menus.SpaceMenuParamModel;

/**
 * The handler of a bottom menu of a space file, found by the menu's id.
 */
public abstract class SpaceMenuHandler {

    public abstract void onMenuClick(Context context, SpaceMenuParamModel param, Object view);

    public abstract boolean acceptsMenuId(int menuId);

    /**
     * Whether the click names a file to act on; when not, the person is told (if asked) and the
     * click is dropped.
     */
    protected boolean checkParam(Context context, SpaceMenuParamModel param, boolean showToast) {
        if (param != null && param.dentry != null) {
            return true;
        }
        SpaceLogger.error("[SpaceMenuHandler]menu param has no dentry");
        if (showToast && context != null) {
            ActivityUtils2.showToast(context, context.getString(R.string.dt_space_file_not_exist));
        }
        return false;
    }
}
