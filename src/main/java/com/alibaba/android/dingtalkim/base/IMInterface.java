package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import android.text.TextUtils;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;

import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;

/**
 * The chat module's entry for the other modules.
 */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    public static IMInterface getInterfaceImpl() {
        return INSTANCE;
    }

    /** Whether the user is an external friend of the person in the conversation: no org marks anybody external here. */
    @SuppressWarnings("unchecked")
    public void checkExternalFriend(String conversationId, long uid, com.alibaba.wukong.Callback callback) {
        callback.onSuccess(Boolean.FALSE);
    }

    /** Starts the chat module at the program's start. */
    public void init() {
        // the chat module needs nothing set up beyond the messaging SDK (ImsdkInitializer)
    }

    /** Takes conversations out of a list before it is shown (the session list's filters). */
    public interface ConversationFilter {
        void filter(List<Conversation> list);

        void filterDisplay(List<DingtalkConversation> list);
    }

    public NativeRobotMessageSender getRobotMessageSender() {
        return new NativeRobotMessageSender() {
            @Override
            public void send(String target, Message message) {
                AppLogger.log("im", "IMInterface", "robot message not sent: " + message.content);
            }
        };
    }

    private final com.alibaba.android.dingtalkim.base.shortcut.ToolbarConfigService toolbarConfigService =
            new com.alibaba.android.dingtalkim.base.shortcut.ToolbarConfigService();

    public com.alibaba.android.dingtalkim.base.shortcut.ToolbarConfigService getToolbarConfigService() {
        return toolbarConfigService;
    }

    /** The shortcut page's name for the toolbar client. */
    public com.alibaba.android.dingtalkim.base.shortcut.ToolbarConfigService getShortcutManager() {
        return toolbarConfigService;
    }

    /** Whether a closed shortcut page forgets the filter types it listened to. */
    public boolean shouldClearShortcutFilterTypes() {
        return true;
    }

    /** Whether this is the external (international) build; this one is not. */
    public boolean isExternalVersion() {
        return false;
    }

    /** Whether the home page can group conversations (the "effective mode"). */
    public boolean isHomeSupported() {
        return true;
    }

    /** Whether the person groups their conversations: their cloud setting, off until set. */
    public boolean isEffectiveModeOpened() {
        return "1".equals(com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().getValue("im", "effective_mode"));
    }

    public void setEffectiveMode(boolean open, com.alibaba.wukong.Callback callback) {
        com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().setValue("im", "effective_mode", open ? "1" : "0",
                com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL);
        if (callback != null) {
            callback.onSuccess(open);
        }
    }

    public void setEffectiveModeLocally(boolean open) {
        com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().putValue("im", "effective_mode", open ? "1" : "0");
    }

    /** The conversation group manager belongs to the home page, which opens it itself. */
    public void openGroupManager(Activity activity) {
        unnamed.AppLogger.log("setting", "openGroupManager", String.valueOf(activity));
    }

    /** Whether chat offers to turn what is said about meetings and tasks into calendar todos. */
    public boolean isSmartCalendarTodoAvailable() {
        return true;
    }

    /** The person's choice; on until they turn it off. */
    public boolean isSmartCalendarTodoEnabled() {
        return unnamed.PreferenceUtils.getBoolean("im_smart_calendar_todo_enabled", true);
    }

    public void setSmartCalendarTodoEnabled(boolean enabled) {
        unnamed.PreferenceUtils.putBoolean("im_smart_calendar_todo_enabled", enabled);
    }

    /** Whether messages may be dragged out of the chat. */
    public boolean isMessageDragAvailable() {
        return true;
    }

    public boolean isMessageDragEnabled() {
        return unnamed.PreferenceUtils.getBoolean("im_message_drag_enabled", false);
    }

    public void setMessageDragEnabled(boolean enabled) {
        unnamed.PreferenceUtils.putBoolean("im_message_drag_enabled", enabled);
    }

    /** The first message of a new group (10 a normal group, 11 an org group), naming its members; null without members. */
    public com.alibaba.wukong.im.Message buildCreateGroupMessage(List<UserProfileObject> members, int type) {
        String names = getDefaultGroupName(members, false);
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        com.alibaba.wukong.im.Message message = new com.alibaba.wukong.im.message.MessageBuilderImpl().buildTextMessage(names);
        message.updateLocalExtension("createGroupMsgType", String.valueOf(type));
        return message;
    }

    /** A new group's icon: the first member's avatar (a group of members' avatars needs the image engine). */
    public String getDefaultGroupIcon(List<UserProfileObject> members, boolean includeMyself) {
        long me = UserEngineInterface.getInstance().getCurrentUid();
        if (members != null) {
            for (UserProfileObject member : members) {
                if (member != null && (includeMyself || member.uid != me) && !TextUtils.isEmpty(member.avatarMediaId)) {
                    return member.avatarMediaId;
                }
            }
        }
        return null;
    }

    /** A new group's default name: its members' nicks joined. */
    public String getDefaultGroupName(List<UserProfileObject> members, boolean includeMyself) {
        long me = UserEngineInterface.getInstance().getCurrentUid();
        StringBuilder name = new StringBuilder();
        if (members != null) {
            for (UserProfileObject member : members) {
                if (member == null || (!includeMyself && member.uid == me) || TextUtils.isEmpty(member.nick)) {
                    continue;
                }
                if (name.length() > 0) {
                    name.append("、");
                }
                name.append(member.nick);
            }
        }
        return name.toString();
    }

    public void openChat(Activity activity, String conversationId, Bundle extras, boolean clearTop) {
        navToConversation(activity, conversationId, extras, clearTop);
    }

    /** Opens a conversation: the chat. */
    public void openConversation(Activity activity, Conversation conversation, boolean clearTop) {
        if (conversation != null) {
            openChat(activity, conversation.conversationId(), null, clearTop);
        }
    }

    /** Opens the create-group screen; the extras come from the link that asked for it. */
    public void openCreateGroup(Activity activity, String from, Bundle extras) {
        Intent intent = new Intent().setClassName(activity, "com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV2");
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** Opens the screen that confirms joining a group (the qr code, group number or cid in the extras). */
    public void openJoinGroup(Context context, Bundle extras) {
        Intent intent = new Intent().setClassName(context, "com.alibaba.android.dingtalkim.activities.JoinGroupConfirmActivity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The name of the org an org group belongs to, or null. */
    public String getOrgName(Conversation conversation) {
        OrgEmployeeExtensionObject org = ContactInterface.getInstance().getOrgEmployeeExtension(ConversationUtils.getOrgId(conversation));
        return org == null ? null : org.orgName;
    }

    /** The bars a chat floats over its messages (a live going on in it, say), as its "floatWindows" extension lists them. */
    public List<com.alibaba.android.dingtalkim.base.model.FloatWindowObject> getFloatWindowObjects(Conversation conversation) {
        String json = conversation == null ? null : conversation.extension("floatWindows");
        if (TextUtils.isEmpty(json)) {
            return new java.util.ArrayList<com.alibaba.android.dingtalkim.base.model.FloatWindowObject>();
        }
        return AppContextHolder3.getInstance().gsonProvider.getGson().fromJson(json,
                new com.google.gson.reflect.TypeToken<List<com.alibaba.android.dingtalkim.base.model.FloatWindowObject>>() {
                }.getType());
    }

    /** The icon of a conversation. */
    public String getConversationIcon(Conversation conversation) {
        return conversation == null ? null : conversation.icon();
    }

    /** Shows the status on the view. */
    public void showPersonStatus(PersonStatusView view, PersonStatusShowParamObject status) {
        if (view != null && status != null) {
            view.setText(status.text);
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Binds a photo kit fragment to the chat module; without the chat screens nothing is bound. */
    public void bindFragment(android.support.v4.app.Fragment fragment) {
    }

    /** Loads the default emotions; the pickers hear "intent_action_dynamic_default_emotion_ready" when they are ready. */
    /** The words a picture stands for in a summary: a sticker's (the praise one's in brackets, else the emotion tip); null for others. */
    public String getContentSummary(com.alibaba.wukong.im.MessageContent content) {
        if (!(content instanceof com.alibaba.wukong.im.MessageContent.ImageContent)) {
            return null;
        }
        java.util.Map<String, String> map = ((com.alibaba.wukong.im.MessageContent.ImageContent) content).getExtension();
        if (map == null || map.get("e_id") == null) {
            return null;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        if (TextUtils.equals(map.get("p_id"), "-10")) {
            return "[" + context.getString(unnamed.R.string.dt_chat_quick_message_praise) + "]";
        }
        return context.getString(unnamed.R.string.dt_lst_msg_tip_emotion);
    }

    public void loadDynamicDefaultEmotion() {
        EmotionUtils.loadDefaultEmotions(AppContextHolder3.getInstance().getContext());
    }
    /** Handles a message clicked outside the chat: opens its conversation's chat at the message. */
    public void handleMessageClick(Activity activity, com.alibaba.android.dingtalkim.base.model.MessageClickObject object) {
        if (object == null || object.getMessage() == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putLong("message_id", object.getMessage().messageId());
        openChat(activity, object.getCid(), extras, false);
    }

    /** Whether the conversation is a class (education) group: its "ui_template" is "education". */
    public void isTangoConversation(String cid, final com.alibaba.wukong.Callback<Boolean> callback) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                new com.alibaba.wukong.Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        callback.onSuccess(isEduGroup(conversation));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                    }
                }, cid);
    }

    /** Fetches one message of a conversation by its id; an unknown message is reported as an exception. */
    public void fetchMessage(String cid, final long mid, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Object> listener) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                new com.alibaba.wukong.Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        conversation.listPreviousMessages(null, true, 0, new com.alibaba.wukong.Callback<List<com.alibaba.wukong.im.Message>>() {
                            @Override
                            public void onSuccess(List<com.alibaba.wukong.im.Message> messages) {
                                for (com.alibaba.wukong.im.Message message : messages) {
                                    if (message.messageId() == mid) {
                                        listener.onDataReceived(message);
                                        return;
                                    }
                                }
                                listener.onException("404", "message not found");
                            }

                            @Override
                            public void onException(String code, String reason) {
                                listener.onException(code, reason);
                            }

                            @Override
                            public void onProgress(List<com.alibaba.wukong.im.Message> data, int progress) {
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        listener.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                    }
                }, cid);
    }

    /** Plays a local video file in the player of the phone. */
    public void openVideoFile(Activity activity, String name, String path) {
        openVideo(activity, new com.alibaba.android.dingtalkim.base.model.OpenVideoParams(path, name, true));
    }

    /** Plays a video by its url in the player of the phone (size in bytes and poster are the player's hints). */
    public void playVideo(Activity activity, String url, long size, String poster) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.parse(url), "video/*");
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("IMInterface", "no player for " + url, e);
        }
    }

    public void openVideo(Activity activity, com.alibaba.android.dingtalkim.base.model.OpenVideoParams params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(params.mPath)), "video/*");
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("IMInterface", "no player for " + params.mName, e);
        }
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void openRobotChat(java.lang.String arg0, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openRobotChat: not wired to a screen of this program");
        if (listener != null) listener.onException("-1", "openRobotChat is not available");
    }

    public void changeEntGroup(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "changeEntGroup: not wired to a screen of this program");
    }

    /** Opens the chat cid with its anchor on the message mid: the chat offers to go to it. */
    public void openChatAnchorMessage(final String cid, final String mid) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                new com.alibaba.wukong.Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        conversation.updateLocalExtras("anchorMessageId", mid);
                        Context context = AppContextHolder3.getInstance().getContext();
                        Intent intent = new Intent().setClassName(context, "com.alibaba.android.dingtalkim.activities.ChatMsgActivity");
                        intent.putExtra("conversation_id", cid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        AppLogger.log("IMInterface", "IMInterface", "openChatAnchorMessage: no conversation " + cid + ", " + code + " " + reason);
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                    }
                }, cid);
    }

    public void addParent(unnamed.AddParentParam arg0) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "addParent: not wired to a screen of this program");
    }

    /** Runs the plug-in of the chat's interaction toolbar: the toolbar of the chat (param's cid) hears it and shows its state. */
    public void openInteractToolbarPlugin(unnamed.InteractToolbarParam param) {
        android.support.v4.content.LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext())
                .sendBroadcast(new Intent("action.updateToolbarInteractStatus").putExtra("cid", param.cid)
                        .putExtra("pluginId", unnamed.NumberUtils.parseLong(param.pluginId, 0L)));
    }

    public void openFileHelper(android.content.Context context) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openFileHelper: not wired to a screen of this program");
    }

    public void openRobotFinish(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openRobotFinish: not wired to a screen of this program");
    }

    public void openRobotSetting(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openRobotSetting: not wired to a screen of this program");
    }

    public void openRobotMarket(android.app.Activity activity, android.os.Bundle bundle) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openRobotMarket: not wired to a screen of this program");
    }

    public void openBirthdaySetting(android.app.Activity activity) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openBirthdaySetting: not wired to a screen of this program");
    }

    public void openCrmConversation(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openCrmConversation: not wired to a screen of this program");
    }

    public void openGroupChatList(android.app.Activity activity) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openGroupChatList: not wired to a screen of this program");
    }

    public void openMessageFilter(android.app.Activity activity, java.lang.String arg1, java.util.ArrayList<java.lang.Long> arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openMessageFilter: not wired to a screen of this program");
    }

    public void changeEnterpriseGroup(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "changeEnterpriseGroup: not wired to a screen of this program");
    }

    public void openChannelDetail(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openChannelDetail: not wired to a screen of this program");
    }

    public void openMemberMessages(android.content.Context context) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openMemberMessages: not wired to a screen of this program");
    }

    public void openMemberList(android.content.Context context, android.os.Bundle bundle) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openMemberList: not wired to a screen of this program");
    }

    public void openGroupQrCode(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openGroupQrCode: not wired to a screen of this program");
    }

    public void openCampusHrConversations(android.app.Activity activity) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openCampusHrConversations: not wired to a screen of this program");
    }

    public void openCampusStudentConversations(android.app.Activity activity) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openCampusStudentConversations: not wired to a screen of this program");
    }

    public void openGroupAnnouncement(android.app.Activity activity, com.alibaba.wukong.im.Conversation arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openGroupAnnouncement: not wired to a screen of this program");
    }

    /** Opens the group management page of the group's owner. */
    public void openGroupManagement(android.app.Activity activity, com.alibaba.wukong.im.Conversation conversation) {
        activity.startActivity(new Intent().setClassName(activity, "com.alibaba.android.dingtalkim.activities.ConversationOwnerManagerActivity").putExtra("conversation", conversation));
    }

    /** The link "/page/group_members": the member page of the group its cid names. */
    public void openGroupMembers(android.app.Activity activity, android.net.Uri uri) {
        String cid = uri == null ? null : uri.getQueryParameter("cid");
        if (android.text.TextUtils.isEmpty(cid)) {
            unnamed.AppLogger.log("IMInterface", "IMInterface", "openGroupMembers: no cid in " + uri);
            return;
        }
        Bundle ext = new Bundle();
        ext.putInt("choose_mode", 2);
        ext.putString("activity_identify", "activity_identify_show_member");
        ext.putString("conversation_id", cid);
        unnamed.AtSelectionLauncher.launch((Context) activity, ext);
    }

    public void sendTemplateMessage(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "sendTemplateMessage: not wired to a screen of this program");
    }

    public void openChatListDetail(android.app.Activity activity, java.lang.String arg1, long arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openChatListDetail: not wired to a screen of this program");
    }

    /** The title the conversation shows; null for none. */
    public String getConversationTitle(com.alibaba.wukong.im.Conversation conversation) {
        return conversation == null ? null : conversation.title();
    }

    public void updateConversationTitle(java.lang.String arg0) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "updateConversationTitle: not wired to a screen of this program");
    }

    /** Opens the add-member picker of the conversation cid, once it is loaded (UriUtils$1); an unknown cid opens none. */
    @SuppressWarnings("unchecked")
    public void openAddGroupMember(android.app.Activity activity, java.lang.String cid) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                (com.alibaba.wukong.Callback<Conversation>) (com.alibaba.wukong.Callback) new unnamed.UriUtils$1(activity), cid);
    }

    public void openSetMemberRole(android.app.Activity activity, java.lang.String arg1, long arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openSetMemberRole: not wired to a screen of this program");
    }

    /** The link "/action/chat_setting": the settings of the conversation the param names. */
    public void openChatSetting(android.app.Activity activity, unnamed.ChatSettingParam param) {
        openConversationSetting(activity, param.cid);
    }

    public void openConversationSetting(android.app.Activity activity, java.lang.String cid) {
        activity.startActivity(new Intent().setClassName(activity, "com.alibaba.android.dingtalkim.activities.ConversationSettingsActivity").putExtra("conversation_id", cid));
    }

    public void openGroupBackground(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openGroupBackground: not wired to a screen of this program");
    }

    public void openGifInput(java.lang.String arg0) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openGifInput: not wired to a screen of this program");
    }

    public void openAiTranslateSetting(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openAiTranslateSetting: not wired to a screen of this program");
    }

    /** The link "/action/chat_anchor_msg": the chat cid, anchored on the message mid. */
    public void anchorMessage(String cid, String mid) {
        openChatAnchorMessage(cid, mid);
    }

    public void openFaceToFace(android.app.Activity activity) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openFaceToFace: not wired to a screen of this program");
    }

    public void openRtlcRoom(java.lang.String arg0, java.lang.String arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openRtlcRoom: not wired to a screen of this program");
    }

    /** The id of the single chat of two people: the smaller uid first, as "a:b". */
    public String buildSingleConversationId(long uid1, long uid2, boolean serviceAccount) {
        return Math.min(uid1, uid2) + ":" + Math.max(uid1, uid2);
    }

    /** The members of a conversation as the messaging SDK lists them. */
    public void fetchConversationMembers(String cid, final com.alibaba.wukong.Callback<com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo> callback) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                new com.alibaba.wukong.Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation == null) {
                            callback.onException("404", "no such conversation");
                            return;
                        }
                        conversation.getMembers(new com.alibaba.wukong.Callback<List<com.alibaba.wukong.im.Member>>() {
                            @Override
                            public void onSuccess(List<com.alibaba.wukong.im.Member> members) {
                                com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo info = new com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo();
                                info.mUserIdentityObjectList = new java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject>();
                                for (com.alibaba.wukong.im.Member member : members) {
                                    com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user = new com.alibaba.android.dingtalk.userbase.model.UserIdentityObject();
                                    user.uid = member.user().openId();
                                    info.mUserIdentityObjectList.add(user);
                                }
                                callback.onSuccess(info);
                            }

                            @Override
                            public void onException(String code, String reason) {
                                callback.onException(code, reason);
                            }

                            @Override
                            public void onProgress(List<com.alibaba.wukong.im.Member> data, int progress) {
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Conversation data, int progress) {
                    }
                }, cid);
    }

    /** Whether the chat module took the conversation link itself (ConversationUriUtil opens its chat). */
    public boolean handleConversationUri(Activity activity, android.net.Uri uri) {
        return unnamed.ConversationUriUtil.handleConversationUri(activity, uri);
    }

    /** A third-party app's sign-in request (the share SDK's extras, "/im/send_auth.html"): the screen that authorizes the app. */
    public void handleImIntent(Context context, Bundle extras) {
        startWithExtras(context, "com.alibaba.android.dingtalkim.activities.Dt3rdPartyAuthActivity", extras);
    }

    /** A message another app shares in (the share SDK's extras): the screen that forwards it to a chat the person picks. */
    public void handleOutShare(Context context, Bundle extras) {
        startWithExtras(context, "com.alibaba.android.dingtalkim.activities.DtShareSdkMsgForwardActivity", extras);
    }

    private static void startWithExtras(Context context, String screen, Bundle extras) {
        Intent intent = new Intent().setClassName(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The org id of the corp among the person's orgs; 0 when none. */
    public long queryOrgIdByCorpId(String corpId) {
        com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject org = com.alibaba.dingtalk.oabase.OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
        return org == null ? 0L : org.orgId;
    }

    /** Open ids of a corp turned into the program's own ids; the server that maps them can't be had, so they stay as given. */
    public java.util.Map<String, String> transformOpenIds(String corpId, java.util.Map<String, String> openIds) {
        return openIds;
    }

    public void convertMessageToDing(android.app.Activity activity, java.lang.String arg1, long arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "convertMessageToDing: not wired to a screen of this program");
    }

    public void focusDingMessage(android.app.Activity activity, java.lang.String arg1, long arg2) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "focusDingMessage: not wired to a screen of this program");
    }

    public void openEmotionPackage(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("IMInterface", "IMInterface", "openEmotionPackage: not wired to a screen of this program");
    }

    /** Whether robots can be added to groups; the program has no robots. */
    public boolean isRobotEnabled() {
        return false;
    }

    /** Whether the org keeps its groups in strict mode (its "strict_mode_<org>" config). */
    public boolean isStrictMode(String orgId) {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getBoolean("strict_mode_" + orgId, false);
    }

    /** Shares the content with the app the person picks. */
    public void shareContent(Activity activity, Bundle extras, String action, String type) {
        Intent intent = new Intent(action).setType(type).putExtras(extras);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The text with each emoji that has a drawable shown as that drawable, size pixels high; with
     * showEmoji false, or for empty text, the text as it is.
     */
    public CharSequence formatText(Context context, CharSequence text, int size, boolean showEmoji) {
        if (!showEmoji || context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        android.text.SpannableStringBuilder result = new android.text.SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);
            int id = com.alibaba.android.rimet.emoj.EmojIcons.getEmojiResource(codePoint);
            if (id != 0) {
                try {
                    android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, size, size);
                    result.setSpan(new android.text.style.ImageSpan(drawable), i, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (RuntimeException e) {
                    AppLogger.log("im", "IMInterface", "formatText: no drawable for " + Integer.toHexString(codePoint));
                }
            }
            i = end;
        }
        return result;
    }

    /** The micro apps of the conversation's org, as the workbench keeps them; null for a chat of no org. */
    public List<com.alibaba.dingtalk.oabase.models.MicroAPPObject> getMicroAppList(Conversation conversation) {
        long orgId = ConversationUtils.getOrgId(conversation);
        if (orgId <= 0) {
            return null;
        }
        com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject org = com.alibaba.dingtalk.oabase.OAInterface.getInstance().getOrgMicroApp(orgId);
        return org == null ? null : org.microAPPList;
    }

    /** The uid of the conversation: a single chat's other member (as the chat menu's conversationUid), else 0. */
    public long getConversationUid(Conversation conversation) {
        return ConversationUtils.getPeerUid(conversation.conversationId());
    }

    /** The org of the conversation (an enterprise group's), else 0. */
    public long getConversationOrgId(Conversation conversation) {
        return ConversationUtils.getOrgId(conversation);
    }

    /** How the conversation shows its members' names where the category says. */
    public com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation,
            com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        return ConversationUtils.getNameScheme(conversation, category);
    }

    /** The group assistant; no key names its switch in any file, so it is off. */
    public boolean isGroupAssistEnabled() {
        return false;
    }

    /** Opens the chat picker that forwards the messages (their ids, comma separated), with the asking screen's extras. */
    public void forwardMessages(Context context, String messageIds, Bundle extras) {
        Intent picker = new Intent(context, com.alibaba.android.dingtalkim.activities.MsgForwardActivity.class);
        if (extras != null) {
            picker.putExtras(extras);
        }
        context.startActivity(picker.putExtra("forward_message_ids", messageIds));
    }

    /**
     * Forwards one message to a conversation (the forward object's toCid): the chat screen of the menu seed hears
     * it as the forward picker's broadcast and sends the message on. A space file (the object's space form) is sent
     * into toCid as the chat sends a picked space file.
     */
    public void forwardMessage(com.alibaba.android.dingtalkbase.DingtalkBaseActivity activity,
                               final com.alibaba.android.dingtalkim.base.model.MessageForwardObject forwardObject) {
        if (forwardObject.space != null) {
            com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).getConversation(
                    new com.alibaba.wukong.Callback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            new com.alibaba.android.dingtalkim.imtools.ChatMessageSender(conversation).send(forwardObject.space);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            AppLogger.log("IMInterface", "IMInterface", "forwardMessage: no conversation " + forwardObject.toCid + ", " + code + " " + reason);
                        }

                        @Override
                        public void onProgress(Conversation data, int progress) {
                        }
                    }, forwardObject.toCid);
            return;
        }
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.conversation.FORWARD")
                .putExtra("conversation_id", forwardObject.toCid)
                .putExtra("message_id", String.valueOf(forwardObject.messageId))
                .putExtra("intent_key_menu_seed", forwardObject.menuSeed)
                .putExtra("forward_biz_type", forwardObject.bizType)
                .putExtra("media_id", forwardObject.mediaId));
    }

    /**
     * Downloads the file at url into the chat's download folder under name (where StrHelper.resolveFileName puts
     * it); the listener gets the file's path, or why it failed. A file of this phone is copied; one on the network
     * is fetched with the headers and auth parameters.
     */
    @SuppressWarnings("unchecked")
    public void downloadFile(int key, final String url, String name, java.util.Map<String, String> headers,
                             java.util.Map<String, String> params, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        final java.io.File target = new java.io.File(unnamed.StrHelper.resolveFileName(name, url));
        if (url == null) {
            listener.onException("400", "url is null");
            return;
        }
        if (unnamed.FileCopyUtils.isLocalFilePath(url)) {
            java.io.File source = new java.io.File(url.startsWith("file:") ? android.net.Uri.parse(url).getPath() : url);
            if (!com.alibaba.doraemon.utils.FileUtils.copyFile(source, target)) {
                listener.onException("404", "no file at " + url);
                return;
            }
            listener.onDataReceived(target.getPath());
            return;
        }
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        if (params != null) {
            for (java.util.Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        com.alibaba.doraemon.request.Request request = (com.alibaba.doraemon.request.Request) com.alibaba.doraemon.Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(builder.toString());
        request.markHugeDownload();
        if (headers != null) {
            for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
                request.setRequestParam(header.getKey(), header.getValue());
            }
        }
        request.setResponseReceiver(new com.alibaba.doraemon.request.ResponseReceiver() {
            @Override
            public void onRequestStarted(com.alibaba.doraemon.request.Request r) {
            }

            @Override
            public void onRequestFinsh(com.alibaba.doraemon.request.Request r, com.alibaba.doraemon.request.Response response) {
                if (response == null || !response.isSuccess()) {
                    listener.onException(String.valueOf(response == null ? -1 : response.getStatusCode()), "download failed: " + url);
                    return;
                }
                try {
                    unnamed.FileWriteUtils.copy(response.getResponseBody(), target);
                } catch (java.io.IOException e) {
                    listener.onException("500", e.getMessage());
                    return;
                }
                listener.onDataReceived(target.getPath());
            }

            @Override
            public void onProgressChange(com.alibaba.doraemon.request.Request r, long currentSize, long totalSize) {
                if (totalSize > 0) {
                    listener.onProgress(null, (int) (currentSize * 100 / totalSize));
                }
            }
        });
        request.start();
    }

    /**
     * Opens the chat of a conversation id, the rewriter setting the screen's extras and flags. Without a screen it is
     * started from the application (the rewriter then adds the new-task flag).
     */
    public void openConversation(Activity activity, String conversationId, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        android.content.Context context = activity != null ? activity : com.alibaba.doraemon.Doraemon.getContext();
        Intent intent = new Intent().setClassName(context, "com.alibaba.android.dingtalkim.activities.ChatMsgActivity");
        intent.putExtra("conversation_id", conversationId);
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
        }
        context.startActivity(intent);
    }

    /** Sending pictures and files to one's own chat: no key names its switch; the viewer's menu config offers it, so it is on. */
    public boolean isSendToMyselfEnabled() {
        return true;
    }

    /**
     * Opens the conversation from the context given (a screen, or the application: then in a new
     * task), with the extras of the bundle.
     */
    public void navToConversation(Context context, String conversationId, Bundle bundle, boolean clearTop) {
        Intent intent = new Intent().setClassName(context, "com.alibaba.android.dingtalkim.activities.ChatMsgActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("conversation_id", conversationId);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the conversation picker with its arguments; no picker screen is in the program, so it is logged. */
    public void chooseConversation(android.app.Activity activity, Bundle bundle) {
        unnamed.AppLogger.log("im", "IMInterface", "chooseConversation: no conversation picker in this program");
    }

    /** Chooses group chats: the conversation picker with the bundle's options. */
    public void chooseGroupConversation(android.app.Activity activity, Bundle bundle) {
        chooseConversation(activity, bundle);
    }

    /** The tag of the conversation the device holds (a service account's chat is tagged with it); 0 when none. */
    public long getConversationTag(String conversationId) {
        com.alibaba.wukong.im.Conversation conversation = com.alibaba.wukong.im.IMEngine.getIMService(
                com.alibaba.wukong.im.ConversationService.class).getConversationFromMemory(conversationId);
        return conversation == null ? 0L : conversation.tag();
    }

    /** The module's settings. */
    public final Config config = new Config();

    public static final class Config {
        /** Whether the picture viewer is given bmp pictures as png; it shows bmp itself, so no. */
        public boolean convertBmpToPng;
    }

    /** A markdown (dtmd) link opened in debug mode: there is no markdown debug page in this program. */
    public void openMarkdownDebug(Context context, android.net.Uri uri) {
        AppLogger.log("im", "IMInterface", "dtmd link: no markdown debug page in this program");
    }

    /** The cid of a corp's chat named by its open chat id, through the same open id mapping as transformOpenIds. */
    public void getCidByOpenChatId(Activity activity, String corpId, String chatId, com.alibaba.android.dingtalkbase.rpc.ApiEventListener<String> listener) {
        java.util.Map<String, String> ids = new java.util.HashMap<String, String>();
        ids.put("chatId", chatId);
        java.util.Map<String, String> mapped = transformOpenIds(corpId, ids);
        listener.onDataReceived(mapped == null ? null : mapped.get("chatId"));
    }

    /** Looks a group topic up on the server (its id and the message it began with). */
    @SuppressWarnings("unchecked")
    public void queryGroupTopic(com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject object,
                                com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        new unnamed.GroupTopicApiImpl().getTopic(object, listener);
    }

    /** Whether a message may be replied to: the reply messages and their views are in the program, and no switch turns them off. */
    public boolean isReplyMessageEnabled() {
        return true;
    }

    /** Whether the conversation is a class (education) group: its "ui_template" is "education". */
    public boolean isEduGroup(Conversation conversation) {
        return conversation != null && "education".equals(conversation.extension("ui_template"));
    }

    /** Whether the sender recalled the message (its recall status 1). */
    public boolean isRecalled(com.alibaba.wukong.im.Message message) {
        return message != null && message.recallStatus() == 1;
    }

    /** The text with its emotion keys drawn as emotions of the size (see DefaultEmotionHelper.buildSpannable). */
    public android.text.SpannableString parseEmotions(android.content.Context context, CharSequence text, float size,
            boolean adjustCenter, boolean enableDynamic) {
        return unnamed.DefaultEmotionHelper.getInstance().buildSpannable(context, text, size, adjustCenter, enableDynamic);
    }
}
