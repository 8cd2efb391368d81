/*
 * Static facade over the share interface implementation for sharing content, sharing plain text
 * through a dedicated text-share call, creating a share manager, showing a share action box and
 * building a system share unit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.sharebase.IShareManager;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;

import java.util.List;

public final class ShareHelper {

    public static void doShare2(Context ctx, BaseShareUnit shareUnit, ShareInfo shareInfo) {
        ShareReverseInterface.getInterfaceImpl().doShare(ctx, shareUnit, shareInfo);
    }
    public static void shareTextToWeixin(Context context, String text) {
        // Passes null as the second argument and false as the last, alongside the text.
        ShareReverseInterface.getInterfaceImpl().doShareTextToWeiXin(context, null ,text, false);
    }
    public static IShareManager newShareManager2(Activity activity) {
        // Passes null as the second argument to newShareManager.
        return ShareReverseInterface.getInterfaceImpl().newShareManager(activity, null);
    }

    public static void showShareBox(Context context, String title, List<BaseShareUnit> shareUnits, ShareInfo shareInfo) {
        ShareReverseInterface.getInterfaceImpl().showShareActionBox(context, title,shareUnits,shareInfo);
    }
    public static BaseShareUnit newSystemShareUnit(Context context, String title) {
        return ShareReverseInterface.getInterfaceImpl().newAndroidSystemShareUnit(context, title);
    }
}
