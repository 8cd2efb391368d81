/*
 * Hands on a screen-share permission reply as CheckScreenSharePermissionRspModel by cast alone.
 * Null stays null, and other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CheckScreenSharePermissionRspModel;
import com.alibaba.wukong.Callback;

public final class CheckScreenSharePermissionCallback extends ConvertingCallback {

    public CheckScreenSharePermissionCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CheckScreenSharePermissionRspModel) o;
    }
}
