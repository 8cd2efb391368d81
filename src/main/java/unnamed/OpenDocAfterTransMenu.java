/*
 * Offers an open-document item for a message whose DocStoreInfo is present and available, and
 * handles taps on it. resolveVisibility checks the message, its conversation and the DocStoreInfo,
 * and logs a show event when the item appears. The handler for type 51 logs the click and marks
 * the message read. When the space-save gray switch is on, it asks SpaceInterface for a permission
 * check before opening the doc url in a web view; when the switch is off, it opens the url
 * directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

@RegisterPlugin("im_chat_menu_open_doc_after_trans")
public class OpenDocAfterTransMenu extends ChatMenuPlugin {
    @Override
    public final MenuItem2 resolveVisibility(Activity activity, Conversation conversation, Message message) {
        // Each check short-circuits, so a null message or conversation never reaches the
        // MessageUtils calls.
        boolean isAvailable = message != null
                && message.conversation() != null
                && MessageUtils.checkMessage(message, true)
                && MessageUtils.checkConversation(message.conversation(), message);
        if (isAvailable) {
            DocStoreInfo docStoreInfo = DocStoreInfo.fromMessage(message);
            isAvailable = docStoreInfo != null && docStoreInfo.isAvailable();
        }
        if (isAvailable) {
            // The show event is uploaded only on the path that returns the item, so it counts
            // shown items, not every evaluation.
            ImUtUtils.uploadClickPropsWithSpm(conversation, "MoreOpenDocShow", "MoreOpenDocShow", null);
            return MessageMenus.MenuItems.openWikiFolder;
        } else {
            return null;
        }

    }

    @Override
    public final ChatMenuHandler createHandler(MenuItem2 menuItem) {
        return menuItem.type == 51 ? new ChatMenuHandler() {
            @Override
            public void handle(Context context, Conversation conversation, Message message, long selectedId, ChatMenuParams params, MenuItem2 menuItem) {
                // Both objects are needed: the conversation for the click event, the message for
                // read marking and the doc info.
                if (message != null && conversation != null) {
                    ImUtUtils.uploadClickPropsWithSpm(conversation, "MoreOpenDocClick", "MoreOpenDocClick", null);
                    MessageReadMarker.markRead(message);
                    // With the switch on, the permission callback decides what happens, and the
                    // return below keeps the direct-open path from also running.
                    if (ImGrayUtil.isSpaceMsgSaveOptimizeEnabled()) {
                        final DocStoreInfo docStoreInfo = DocStoreInfo.fromMessage(message);
                        if (docStoreInfo == null) {
                            ActivityUtils2.showToast(R.string.dt_cspace_file_invisiable_tips_v1);
                            return;
                        }
                        // parseSpaceDo returns Object; the instanceof test rejects both null and
                        // any other type before the cast.
                        Object temp = MessageExtras.parseSpaceDo(message);
                        if (!(temp instanceof SpaceDo)) {
                            AppLogger.error("im", "", "[OpenAlidocMenuPlugin]handle failed, spaceDo null");
                            return;
                        }
                        SpaceDo spaceDo = (SpaceDo) temp;
                        OpenDocRequest openDocRequest = new OpenDocRequest();
                        openDocRequest.bizType = "im_dingdoc_file";
                        openDocRequest.url = docStoreInfo.url;
                        openDocRequest.spaceId = spaceDo.spaceId;
                        openDocRequest.fileId = spaceDo.fileId;
                        // Outcomes: true opens the url, false shows the file-not-visible toast,
                        // and a failed check falls back to opening it anyway.
                        ApiEventListener<Object> rawListener = new ApiEventListener<Object>() {
                            @Override
                            public void onProgress(Object data, int progress) {
                            }

                            @Override
                            public void onDataReceived(Object dataItem) {
                                // dataItem is unboxed as a boolean, so the permission call is
                                // expected to deliver a Boolean here.
                                boolean authorized = (boolean) dataItem;
                                if (authorized) {
                                    WebViewInterface.getInstance().openUrl(context, docStoreInfo.url, null);
                                } else {
                                    ActivityUtils2.showToast(R.string.dt_cspace_file_invisiable_tips_v1);
                                }
                            }

                            @Override
                            public void onException(String errorCode, String errorMsg) {
                                // 校验失败时仍然打开文档
                                WebViewInterface.getInstance().openUrl(context, docStoreInfo.url, null);
                            }
                        };
                        final ApiEventListener<Object> listener;
                        // Only an Activity context can be given to TrackerManager.wrapListener, so
                        // other contexts get the unwrapped listener.
                        if (context instanceof Activity) {
                            listener = TrackerManager.wrapListener(rawListener, ApiEventListener.class, (Activity) context);
                        } else {
                            listener = rawListener;
                        }
                        SpaceInterface.getInstance().checkDocPermission(context, openDocRequest, listener);
                        return;
                    }

                    // With the switch off, no permission check is made, and a null DocStoreInfo is
                    // only logged rather than shown as a toast.
                    final DocStoreInfo docStoreInfo = DocStoreInfo.fromMessage(message);
                    if (docStoreInfo == null) {
                        AppLogger.error("im", "", "[OpenAlidocMenuPlugin]handle failed, docStoreInfo is null");
                        return;
                    } else {
                        WebViewInterface.getInstance().openUrl(context, docStoreInfo.url, null);
                    }
                } else {
                    AppLogger.error("im", "", "[OpenAlidocMenuPlugin]handle failed, message or conversation null");
                }
            }
        } : null;
    }
}
