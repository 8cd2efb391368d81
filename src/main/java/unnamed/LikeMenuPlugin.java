/*
 * Adds a "like" entry for a picture backed by a space file and, on click, sends a like request for
 * that file through the space module. The entry needs a space, the boolean config
 * "space_pic_preview_menu_like" in the "general" group (true by its default argument) and
 * likeDisabled being false. The result comes back through an ApiEventListener, which shows an
 * error or a success toast.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalk.photoui.moban.PicViewMenuPlugin;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.List;

@RegisterPlugin(value = "im_chat_photo_browser_like", cacheType = PluginCacheType.NO_CACHE)
public class LikeMenuPlugin implements PicViewMenuPlugin {

    @Override
    public List<MenuItem2> createMenuObject(PicViewContext context) {

        final boolean shouldShow = null != context.space && MainModuleInterface.getInstance().getBooleanConfig("general", "space_pic_preview_menu_like", true) && !context.likeDisabled;

        if (shouldShow) {
            List<MenuItem2> menuItemList = new ArrayList<MenuItem2>();
            int resId = ResourceIds2.string.dt_cspace_file_like;
            menuItemList.add(new MenuItem2(resId, resId, ResourceIds2.string.icon_likegood, false));
            return menuItemList;
        }
        return null;
    }

    @Override
    public void onClick(final MenuItem2 item, final PicViewContext context) {
        // Each guard is needed because the file id and space id are read from context.space, and
        // the activity is read from context.host.
        if (null != item && null != context && ResourceIds2.string.dt_cspace_file_like == item.type && null != context.space) {
            //点赞
            SpaceDo file = context.space;
            final FragmentActivity activity = context.host.getActivity();
            // The anonymous listener is passed through TrackerManager.wrap together with the
            // ApiEventListener interface and the host activity, and only the wrapped result
            // reaches likeFile.
            ApiEventListener listener = TrackerManager.wrap(new ApiEventListener() {
                @Override
                public void onException(String errorCode, String errorMessage) {
                    ActivityUtils2.showError(errorCode, errorMessage);
                }

                @Override
                public void onDataReceived(Object o) {
                    ActivityUtils2.showToast(ResourceIds2.string.dt_comment_like_success);
                }

                // Progress updates are ignored; only failure and success give the user feedback.
                @Override
                public void onProgress(Object o, int i) {

                }
            }, ApiEventListener.class, activity);
            // The second argument is always 0 here.
            SpaceInterface.getInstance().likeFile(file.fileId, 0, file.spaceId, listener);
        }
    }
}
