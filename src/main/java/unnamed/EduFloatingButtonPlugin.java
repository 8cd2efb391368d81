/*
 * Decides whether an education floating button appears in a chat, and draws it. isVisible queries
 * the server with the conversation id and corp id. A valid reply is cached by
 * EduFloatingButtonSaveTask and kept in floatingButtonInfo. A failed query falls back to the
 * cached copy through EduFloatingButtonLoadTask, which then answers the callback. show() reads
 * floatingButtonInfo to load the icon and open redirectUrl on click, so it draws nothing until
 * some info has been stored. setHost must run before isVisible.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.ToolBarRequest;
import com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model.FloatingBtnVOObject;
import com.alibaba.android.dingtalkim.plugininterface.IChatFloatingButtonPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;

@RegisterPlugin("im_chat_edu_floating_button")
public class EduFloatingButtonPlugin implements IChatFloatingButtonPlugin {
    private IChatMsgHost host;
    /**
     * Package-private so EduFloatingButtonLoadTask can fill it from the cache. It is written by
     * the query callback and by the load task, and read by show().
     */
    FloatingBtnVOObject floatingButtonInfo;

    @Override
    public void setHost(IChatMsgHost host) {
        this.host = host;
    }

    @Override
    public void isVisible(final Callback<Boolean> callback) {
        final Conversation conversation = host.getConversation();
        // Without a conversation there is no id to query or cache by, so the button is reported
        // hidden.
        if (conversation == null) {
            CallbackUtils.onSuccess(callback, false);
            return;
        }

        ToolBarRequest request = new ToolBarRequest();
        request.cid = conversation.conversationId();
        request.corpId = ConversationUtils.getCorpId(conversation);
        EduFloatingApi.getInstance().queryFloatingBtn(request, new ApiEventListener<FloatingBtnVOObject>(){
            @Override
            public void onDataReceived(FloatingBtnVOObject floatingBtnVOObject) {
                // An invalid reply reports hidden and neither writes the cache nor replaces
                // floatingButtonInfo, so an earlier value stays in place.
                if (!isValidButton(floatingBtnVOObject)) {
                    CallbackUtils.onSuccess(callback, false);
                    return;
                }
                // The save task keys the cache entry by conversation id, the same key the load
                // task reads on the error path.
                ActivityUtils2.createWorker("EduChatFloatingButton")
                        .start(new EduFloatingButtonSaveTask(EduFloatingButtonPlugin.this, floatingBtnVOObject, conversation.conversationId()));
                floatingButtonInfo = floatingBtnVOObject;
                CallbackUtils.onSuccess(callback, true);
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                Logger4.log("EduChatFloatingButton", "queryFloatingBtn#onException:code=", errorCode, ",reason=", errorMessage);
                // On a query error the answer comes from the last cached reply for this
                // conversation, and the load task invokes the callback.
                ActivityUtils2.createWorker("EduChatFloatingButton")
                        .start(new EduFloatingButtonLoadTask(EduFloatingButtonPlugin.this, conversation.conversationId(), callback));
            }

            @Override
            public void onProgress(FloatingBtnVOObject floatingBtnVOObject, int progress) {

            }
        });
    }

    /**
     * Valid only with a non-empty redirectUrl and at least one icon: a non-empty iconUrl or a
     * gifIconUrl that FileUtils3 accepts. For example, an empty iconUrl with a valid GIF and a
     * redirect passes, while both icons missing fails. Null is invalid.
     */
    static boolean isValidButton(FloatingBtnVOObject floatingBtnVOObject) {
        if (floatingBtnVOObject == null) return false;
        if (TextUtils.isEmpty(floatingBtnVOObject.iconUrl) && !FileUtils3.isValidUrl(floatingBtnVOObject.gifIconUrl)) {
            Logger4.log("EduChatFloatingButton", "floatingBtnVOObject.iconUrl empty or gifIcon url invalid");
            return false;
        }
        if (TextUtils.isEmpty(floatingBtnVOObject.redirectUrl)) {
            Logger4.log("EduChatFloatingButton", "floatingBtnVOObject.redirectUrl empty");
            return false;
        }
        return true;
    }
    @Override
    public void show(ImageView view) {
        if (view == null || floatingButtonInfo == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        // A valid GIF URL wins over the static icon, and the placeholder is set first so the view
        // shows something until the GIF is applied.
        if (FileUtils3.isValidUrl(floatingButtonInfo.gifIconUrl)) {
            view.setImageDrawable(ImageDefaults.placeholder());
            magician.setImageDrawable(view, floatingButtonInfo.gifIconUrl, null, 2,
                    true, false, (java.util.Map<String, String>) null);
        } else {
            magician.setImageDrawable(view, floatingButtonInfo.iconUrl, null);
        }
        // The handler reads floatingButtonInfo at click time, so a later isVisible result changes
        // the target URL without another show call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerManager.getInstance().ctrlClicked("dt_edu_group_floating_btn_click");
                WebViewInterface.getInstance().openUrl(host.getActivity(), floatingButtonInfo.redirectUrl, null);
            }
        });
    }
}
