/*
 * Offers a sign-in entry only when the conversation's micro app list holds an app whose appId is
 * -8, and wraps that app in a MicroAppEntry. A click ignores the app's own target. It builds a
 * fixed mini-app deep link, fills ${cid} and ${corpId} from the conversation, and opens the link
 * through MainModuleInterface.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_add_app_edu_sign_in")
public class SignInAddAppPlugin extends BaseChatAddAppPlugin {
    @Override
    public final List<ChatAddAppEntry> getChatEntries(final Activity activity, final IChatMsgView view) {
        Conversation conversation = view.getConversation();
        List<MicroAPPObject> list = IMInterface.getInstance().getMicroAppList(conversation);
        // A null list, or a list with no -8 app, ends in an empty list, so no entry appears.
        if (list != null) {
            for (MicroAPPObject micro : list) {
                if (micro.appId == -8) {
                    // Returns on the first -8 app, so duplicates later in the list add nothing.
                    return Collections.<ChatAddAppEntry>singletonList(new MicroAppEntry(activity, view, micro) {
                        @Override
                        public void onClick(View v) {
                            Conversation conversation = getConversation();
                            String cid = conversation.conversationId();
                            String corpId = ConversationUtils.getCorpId(conversation);
                            // 当接口返回-8类型的应用时，进行一些定制的操作
                            cid = cid == null ? "" : cid;
                            // Null ids become empty strings because String.replace throws on a
                            // null replacement.
                            corpId = corpId == null ? "" : corpId;
                            String url = "dingtalk://dingtalkclient/action/open_mini_app?appId=123&ddMode=float&containerType=online&page=https%3a%2f%2fattendance.dingtalk.com%2f%2fattendance%2fmobile%2fpaasForm.html%3ffrom%3deducation%26corpid%3d${corpId}%23%2fchatCheckin%2f${corpId}%2f${cid}";
                            // ${corpId} appears twice in the link and replace changes every
                            // occurrence, so both copies receive the corp id.
                            url =
                                    url.replace("${cid}", cid)
                                            .replace("${corpId}", corpId);
                            MainModuleInterface.getInstance().openUri(mActivity, Uri.parse(url), (Bundle) null);
                        }
                    });
                }
            }
        }
        return Collections.emptyList();
    }
}
