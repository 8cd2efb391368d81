package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IMSchemeConstant;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * Callback that opens the files, media or links view of the loaded conversation, as chosen by
 * chatAssetsType. Errors are logged and passed to handleError.
 */
public final class UriUtils$4 extends ApiCallback2 {
    final /* synthetic */ Activity val$activity;
    final /* synthetic */ String val$chatAssetsType;

    public UriUtils$4(String str, Activity activity) {
        this.val$chatAssetsType = str;
        this.val$activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (conv == null) {
            Logger4.log("UriUtils", "nav2ChatAssets conv not exist");
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.FILES.type.equals(this.val$chatAssetsType)) {
            SpaceInterface.getInstance().showConversationFiles(this.val$activity, new ConversationFiles(conv));
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.MEDIA.type.equals(this.val$chatAssetsType)) {
            ConversationSettingUtils.navToPhotoBrowser(this.val$activity, conv, 0L);
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.LINKS.type.equals(this.val$chatAssetsType)) {
            ConversationSettingUtils.navToConversationLinks(this.val$activity, conv);
        } else {
            Logger4.logParts("UriUtils", new String[]{"nav2ChatAssets type:" + this.val$chatAssetsType, "not support"});
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.logParts("UriUtils", new String[]{"nav2ChatAssets exception, code:", code, ", reason:", reason});
        ActivityUtils2.handleError(code, reason);
    }
}
