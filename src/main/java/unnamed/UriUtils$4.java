/*
 * Handles a conversation lookup result by opening one asset view chosen by chatAssetsType. The
 * files type opens SpaceInterface's conversation file list, the media type opens the photo
 * browser, and the links type opens the conversation links page. A null conversation or an
 * unmatched type is only logged. Errors are logged and handed to ActivityUtils2.handleError.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IMSchemeConstant;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.wukong.im.Conversation;

public final class UriUtils$4 extends ApiCallback2 {
    final /* synthetic */ Activity activity;
    final /* synthetic */ String chatAssetsType;

    /**
     * The asset type string comes first and the activity second, the reverse of the field order.
     */
    public UriUtils$4(String str, Activity activity) {
        this.chatAssetsType = str;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (conv == null) {
            Logger4.log("UriUtils", "nav2ChatAssets conv not exist");
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.FILES.type.equals(this.chatAssetsType)) {
            SpaceInterface.getInstance().showConversationFiles(this.activity, new ConversationFiles(conv));
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.MEDIA.type.equals(this.chatAssetsType)) {
            // The 0L argument is passed to the photo browser as its starting value.
            ConversationSettingUtils.navToPhotoBrowser(this.activity, conv, 0L);
        } else if (IMSchemeConstant.ChatAssetsTypeEnum.LINKS.type.equals(this.chatAssetsType)) {
            ConversationSettingUtils.navToConversationLinks(this.activity, conv);
        } else {
            Logger4.logParts("UriUtils", new String[]{"nav2ChatAssets type:" + this.chatAssetsType, "not support"});
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.logParts("UriUtils", new String[]{"nav2ChatAssets exception, code:", code, ", reason:", reason});
        ActivityUtils2.handleError(code, reason);
    }
}
