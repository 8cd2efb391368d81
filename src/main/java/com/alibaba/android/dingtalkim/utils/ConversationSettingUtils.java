/*
 * Static helpers behind a chat's settings screen. They open related pages through the Navigator
 * artifact, with extras attached by an IntentRewriter. They decide whether guides and the group QR
 * entry are shown, and they run edits to the title, nick, members and group icon. Title and member
 * edits follow the same steps: local checks, then ICommonCallback.onPreChange, then a system
 * message built for the change, then the IM call, with the result reported back through the
 * caller's callback. Member removal passes from removeMembers, which may ask for confirmation, to
 * doRemoveMembers, and each numbered step is recorded in RemoveMemberStatistics. The class has no
 * fields, so nothing is kept between calls.
 */
package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.FeatureSwitchInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.enums.ChooseContactTarget;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.fileexpire.FileExpireObject;
import com.alibaba.android.dingtalkim.impls.MessageEncryptPhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.impls.MsgPagingPhotoAndVideoFetcher;
import com.alibaba.android.dingtalkim.imtools.AddMemberLogic;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.UpdateGroupIconParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.ActivityUtils2;
import unnamed.AtSelectionLauncher;
import unnamed.AuthLevelDrawables;
import unnamed.ApiCallback2;
import unnamed.CallbackProxyFactory;
import unnamed.ChatBottomPanel;
import unnamed.ChatSessionUtils;
import unnamed.CollectionUtils4;
import unnamed.ConversationPermissions2;
import unnamed.DocSwitch;
import unnamed.FileExpireCallback;
import unnamed.FileExpireManager;
import unnamed.GroupLimitConfig;
import unnamed.GroupNickRequest;
import unnamed.ImGrayUtil;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.PicListHooks;
import unnamed.PreferenceUtils;
import unnamed.RemoveMemberStatistics;
import unnamed.ResourceUtils4;
import unnamed.ServiceLocator;
import unnamed.StringUtils2;
import unnamed.SyncLogger;
import unnamed.UserNameInfo;
import unnamed.UserNameResolver;

public final class ConversationSettingUtils {

    /**
     * Result channel for the title edit and member removal. onPreChange fires only once input has
     * passed the local checks and before the async work starts; after that, onSuccess or
     * onException reports the outcome. Failures caught before that point call onException without
     * any onPreChange.
     */
    public static interface ICommonCallback<T> {
        void onPreChange();

        void onSuccess(T object);

        void onException(String errorCode, String errorMessage);
    }

    /**
     * The Conversation object itself is put on the intent as the "conversation" extra. A null
     * conversation opens nothing.
     */
    public static void navToConversationLinks(Activity activity, final Conversation conversation) {
        if (conversation == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(activity)
                .to("https://qr.app.example/conversation/conversation_links.html",
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent in) {
                                in.putExtra("conversation", conversation);
                                return in;
                            }
                        });
    }

    /**
     * Picks one of three photo fetchers. The paging fetcher, which also covers video, is used when
     * this chat's file-expiry object is in gray or the paging browser switch is on. It gets a
     * custom title, and it gets the cloud-storage reminder as grid tips only in the gray case.
     * Otherwise encrypted chats use the encrypted fetcher and all other chats the plain message
     * fetcher. The bundle is non-null here because the conversation was checked first.
     */
    public static void navToPhotoBrowser(Activity activity, Conversation conversation, long seed) {
        boolean inGray;
        boolean enablePhotoBrowser;
        if (conversation != null) {
            Bundle bundle = buildPhotoBrowserBundle(conversation, seed);
            enablePhotoBrowser = ImGrayUtil.isPagingPhotoBrowserEnabled();
            FileExpireManager.getInstance();
            FileExpireObject fileExpireObject = FileExpireManager.getFileExpireObject(conversation.conversationId(),
                    (FileExpireCallback) null);
            // A null expiry object counts as not in gray. The reminder tips are read only when
            // inGray holds, so the object is never dereferenced while null.
            if (fileExpireObject == null || !fileExpireObject.inGray) {
                inGray = false;
            } else {
                inGray = true;
            }
            if (inGray || enablePhotoBrowser) {
                bundle.putString("custom_title", ResourceUtils4.getString(AppResources5.StringRes.dt_im_chat_photo_browser_image_and_video));
                if (inGray) {
                    bundle.putString("photo_grid_head_tips", fileExpireObject.cloudStorageRemindMsg);
                }
                PhotoUIInterface.getInstance().openPhotoBrowser(activity, new MsgPagingPhotoAndVideoFetcher(conversation, null), bundle);
            } else {
                ChatSessionUtils.getInstance();
                if (ChatSessionUtils.isEncryptConversation(conversation, false)) {
                    PhotoUIInterface.getInstance().openPhotoBrowser(activity, new MessageEncryptPhotoObjectsFetcher(conversation), bundle);
                } else {
                    MessagePhotoObjectsFetcher messagePhotoObjectsFetcher = new MessagePhotoObjectsFetcher();
                    messagePhotoObjectsFetcher.mConversation = conversation;
                    PhotoUIInterface.getInstance().openPhotoBrowser(activity, messagePhotoObjectsFetcher, bundle);
                }
            }
        }
    }

    /**
     * Fetches profiles for the uids in the conversation id, opens the add-member picker with them,
     * and then passes the same list to callback, so the picker is already open when the caller
     * hears of success. A failed fetch skips navigation and forwards the error code and message
     * unchanged.
     */
    public static void loadProfilesThenNavigate(final Activity activity, final Conversation conversation,
            final boolean showLoadingDialog, final String activityIdentify,
            final Callback<List<UserProfileObject>> callback) {
        fetchUserProfiles(activity, conversation, showLoadingDialog,
                new ApiCallback2() {
                    public final void onSuccess(Object data) {
                        List profiles = (List) data;
                        ConversationSettingUtils.navToAddMemberPage(activity, conversation, profiles,
                                activityIdentify);
                        CallbackUtils.onSuccess(callback, profiles);
                    }

                    public final void onException(String errorCode, String errorMsg) {
                        CallbackUtils.onException(callback, errorCode, errorMsg);
                    }
                });
    }

    /**
     * A null conversation fails at once with an empty error code. The optional loading dialog is
     * shown before the request and dismissed in both outcomes, driven by the same captured flag.
     */
    private static void fetchUserProfiles(final Activity activity, Conversation conversation,
            final boolean showLoadingDialog, final Callback<List<UserProfileObject>> callback) {
        if (conversation == null) {
            CallbackUtils.onException(callback, "", "conversation is null");
            return;
        }
        // a single chat id is made of the participants' uids joined by ':'
        String[] uids = conversation.conversationId().split(":");
        List<Long> uidList = new ArrayList<Long>();
        // Each part is parsed with a 0 default. A part whose value is not above zero is skipped,
        // and repeats are kept once, so an id of 12:34:12 gives [12, 34].
        for (String userId : uids) {
            Long userIdL = Long.valueOf(NumberUtils.parseLong(userId, 0L));
            if (userIdL.longValue() > 0 && !uidList.contains(userIdL)) {
                uidList.add(userIdL);
            }
        }
        if (showLoadingDialog) {
            IMDialogUtils.showLoadingDialog(activity);
        }
        ApiEventListener eventListener = new ApiEventListener() {
            public final void onDataReceived(Object data) {
                List<UserProfileObject> userProfileObjectList = (List) data;
                if (showLoadingDialog) {
                    IMDialogUtils.dismissLoadingDialog(activity);
                }
                CallbackUtils.onSuccess(callback, userProfileObjectList);
            }

            public final void onException(String errorCode, String errorMsg) {
                Logger4.log("ConversationSettingUtils", new String[]{"get userProfileList fail code:",
                        errorCode, ", reason:", errorMsg});
                if (showLoadingDialog) {
                    IMDialogUtils.dismissLoadingDialog(activity);
                }
                CallbackUtils.onException(callback, errorCode, errorMsg);
            }

            public final void onProgress(Object data, int progress) {
            }
        };
        ContactInterface.getInstance().fetchUserProfiles(uidList, eventListener);
    }

    /**
     * Opens the contact picker for adding people to this chat, starting from 0 chosen and capped
     * at the conversation's maximum member count. An AddMemberLogic built from the conversation
     * and profiles travels in the bundle as the picker's choose logic. The invitation and
     * class-group entries are always offered; the create-team menu is offered only when that
     * contact feature is on.
     */
    public static void navToAddMemberPage(Activity activity, Conversation conversation,
            List<UserProfileObject> profiles, String activityIdentify) {
        if (conversation == null) {
            Logger4.log("ConversationSettingUtils", "conversation is null, cannot nav2AddMemberPage");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_key_show_invitation", true);
        if (ContactInterface.getInstance().isFeatureEnabled("contact_create_team_on_conversation")) {
            bundle.putBoolean("intent_key_show_create_team_menu", true);
        }
        bundle.putBoolean("intent_key_show_create_class_group", true);
        bundle.putSerializable("choose_people_from_contact_logic",
                new AddMemberLogic(conversation, profiles));
        bundle.putBoolean("hide_org_external", false);
        bundle.putBoolean("show_local_contact", false);
        bundle.putString("activity_identify", activityIdentify);
        bundle.putString("im_navigator_from", "single_add_member");
        bundle.putBoolean("intent_key_is_memory_mode", true);
        ContactInterface.getInstance().navToChooseMember(activity, conversation.conversationId(), 0,
                ConversationUtils.getMaxMemberCount(conversation),
                AppResources5.StringRes.create_conversation_choose_limit, true, bundle);
    }

    /**
     * Returns true only when all of these hold: the conversation supports group assist, the assist
     * feature is on, the bottom panel (when given) lacks item 2000, and the not-clicked preference
     * is still true, which is its default. z marks a reason to hide the guide. For example, assist
     * on, panel null and preference unset give true, while a panel containing item 2000 gives
     * false.
     */
    public static boolean shouldShowGroupAssistGuide(Conversation conversation,
            ChatBottomPanel bottomPanel) {
        boolean z = false;
        if (!AuthLevelDrawables.isGroupAssistSupported(conversation)) {
            return false;
        }
        if (!IMInterface.getInstance().isGroupAssistEnabled()
                || (bottomPanel != null && bottomPanel.containsItem(2000))) {
            z = true;
        }
        if (z
                || !PreferenceUtils.getBoolean("pref_key_group_assist_guide_not_clicked", true)) {
            return false;
        }
        return true;
    }

    /**
     * All three must hold: the member-guide gray is on for this conversation, the member entry is
     * allowed, and the not-clicked preference is still true, its default when never written.
     */
    public static boolean shouldShowGroupMemberGuide(Conversation conversation) {
        if (ImGrayUtil.isGroupMemberGuideEnabled(conversation)
                && ConversationPermissions2.isMemberEntryEnabled(conversation)
                && PreferenceUtils.getBoolean("pref_key_group_member_not_clicked", true)) {
            return true;
        }
        return false;
    }

    /**
     * Sends the conversation id and seed as extras. Unlike the other navigators there is no null
     * check, so a null id is passed through as is.
     */
    public static void navToModifyGroupNick(Activity activity, final String conversationId,
            final long seed) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(activity)
                .to("https://qr.app.example/im/modify_group_nick", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent in) {
                        in.putExtra("conversation_id", conversationId);
                        in.putExtra("intent_key_modify_group_nick_seed", seed);
                        return in;
                    }
                });
    }

    /**
     * The checks run in order, and the first one that fails returns false. They are: a non-empty
     * biz type whose switch is off in either config source, an owner-only group when the caller is
     * not the owner, a QR restriction on the conversation, and an industry group while the
     * industry share switch is on. With an empty biz type the config checks are skipped.
     */
    public static boolean isGroupQrCodeAvailable(Conversation conversation,
            boolean isConversationOwner) {
        if (conversation == null) {
            return false;
        }
        String convCid = ConversationUtils.getBizType(conversation);
        // Two keys are read per biz type. For type X, the Gaea key is group_qrcode_X_v2_android
        // and the main-module key is group_qrcode_X. Both default to true, so a missing entry
        // keeps the code, and either one set to false hides it.
        if (!TextUtils.isEmpty(convCid)
                && (!GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "im", "group_qrcode_" + convCid + "_v2_android", true)
                || !MainModuleInterface.getInstance().getBooleanConfig("im",
                "group_qrcode_".concat(String.valueOf(convCid)), true))) {
            return false;
        }
        if (conversation.getOnlyOwnerModifiable() && !isConversationOwner) {
            return false;
        }
        if (ConversationUtils.isQrCodeRestricted(conversation)) {
            return false;
        }
        if (ConversationUtils.isIndustryGroup(conversation)
                && FeatureSwitchInterface.getInstance().isEnabled("f_im_industry_setting_show_share")) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless the activity, the conversation and its id are all present. Personal
     * groups use ConversationUtils' member page. Other chats open the at-selection screen in
     * choose mode 2 with the show-member identify, and showMePcState sets member_pc_state_enable.
     */
    public static void navToMemberList(Activity activity, Conversation conversation,
            boolean showMePcState) {
        if (activity != null && conversation != null && !TextUtils.isEmpty(conversation.conversationId())) {
            if (ConversationUtils.isPersonalGroup(conversation)) {
                ConversationUtils.navToMemberPage(activity, conversation);
                return;
            }
            Bundle ext = new Bundle();
            ext.putInt("choose_mode", 2);
            ext.putString("activity_identify", "activity_identify_show_member");
            ext.putString("conversation_id", conversation.conversationId());
            ext.putBoolean("member_pc_state_enable", showMePcState);
            AtSelectionLauncher.launch((Context) activity, ext);
        }
    }

    /**
     * Edits the title in a non-cancelable dialog prefilled with originalTitle(). The confirm step
     * compares the text against title(), not originalTitle(); when they are equal, nothing is sent
     * and no callback fires. Otherwise the sender name is resolved, and a title-change message is
     * sent with conversation.updateTitle.
     */
    public static void showEditTitleDialog(final Activity activity, final Conversation conversation,
            final long seed, final ICommonCallback commonCallback) {
        if (activity != null && conversation != null) {
            View dialogRootView = LayoutInflater.from(activity).inflate(
                    AppResources5.Layout.dialog_edit, null);
            final EditText conversationTitleEditText = (EditText) dialogRootView.findViewById(
                    AppResources5.Id.dialog_edittext);
            conversationTitleEditText.setHint(AppResources5.StringRes.default_conversation_tip);
            conversationTitleEditText.setSingleLine(true);
            // The text is set before the watcher is attached, so a prefilled title longer than 50
            // characters is not clipped until the user edits it; the confirm check rejects it
            // instead.
            conversationTitleEditText.setText(conversation.originalTitle());
            conversationTitleEditText.addTextChangedListener(new TextWatcher() {
                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Text typed or pasted beyond 50 characters is cut back to 50 with a toast. The
                // delete re-enters this watcher once, but the length is then 50 and nothing more
                // happens.
                public final void afterTextChanged(Editable s) {
                    int selectionEnd = s.length();
                    if (selectionEnd > 50) {
                        Toast.makeText(activity, activity.getString(AppResources5.StringRes.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                        s.delete(50, selectionEnd);
                    }
                }
            });
            // Places the cursor after the prefilled title so that typing appends to it.
            Selection.setSelection(conversationTitleEditText.getText(), conversationTitleEditText.getText().length());
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
            builder.setTitle(activity.getString(AppResources5.StringRes.edt_conversation_title));
            builder.setView(dialogRootView);
            builder.setNegativeButton(activity.getString(AppResources5.StringRes.cancel), null);
            builder.setPositiveButton(activity.getString(AppResources5.StringRes.sure), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    final String mEditText = conversationTitleEditText.getText().toString();
                    // A non-empty, all-whitespace title such as three spaces is rejected with its
                    // own toast before any other check. An empty title falls through to the length
                    // check, which rejects it whenever it differs from title().
                    if (mEditText.length() > 0 && mEditText.trim().length() <= 0) {
                        Toast.makeText(activity, activity.getString(AppResources5.StringRes.conversation_title_space_limit), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int titleLength = mEditText.length();
                    if (!mEditText.equals(conversation.title())) {
                        if (titleLength <= 0 || titleLength > 50) {
                            Toast.makeText(activity, activity.getString(AppResources5.StringRes.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Called only after validation, so rejected input never triggers
                        // onPreChange.
                        commonCallback.onPreChange();
                        DingtalkBaseConsts.NAME_SCHEME scheme = ConversationUtils.getNameScheme(conversation,
                                DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SYSTEM_MSG);
                        // The title change travels with a system message that needs the sender's
                        // name in the conversation's naming scheme. When no sender name comes
                        // back, the title is not updated and onException is called.
                        UserNameResolver.resolve(conversation.conversationId(), seed, UserEngineInterface.getInstance().getCurrentUid(), scheme, new Callback<UserNameInfo>() {
                            // The built message carries the new title and the sender's display
                            // name, and that name is also appended as the message's sender name.
                            // updateTitle's result is relayed through a callback made by the event
                            // butler for this activity.
                            public final void onSuccess(UserNameInfo nameInfo) {
                                if (nameInfo != null && nameInfo.isValid()) {
                                    ConversationTools.getInstance();
                                    Message message = ConversationTools.buildTitleChangedMessage(mEditText, nameInfo.displayName);
                                    IMEngine.getIMService(MessageBuilder.class).appendSenderName(message, nameInfo.displayName);
                                    conversation.updateTitle(mEditText, message,
                                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Object>() {
                                                public final void onSuccess(Object object) {
                                                    commonCallback.onSuccess((Void) object);
                                                }

                                                public final void onException(String errorCode, String reason) {
                                                    commonCallback.onException(errorCode, reason);
                                                }

                                                public final void onProgress(Object data, int progress) {
                                                }
                                            }, Callback.class, activity));
                                } else {
                                    commonCallback.onException("", "sender name invalid");
                                }
                            }

                            public final void onException(String errorCode, String errorMsg) {
                                commonCallback.onException(errorCode, errorMsg);
                            }

                            public final void onProgress(UserNameInfo data, int progress) {
                            }
                        });
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * For a personal group, the current group nick for the given nick is fetched first, and then
     * the nick setting opens with both values. Any other conversation, including null, opens the
     * setting with just nick. The loading dialog appears only when the activity is a
     * DingtalkBaseActivity and is dismissed in both outcomes. On failure the error is shown and
     * the setting is not opened.
     */
    public static void changeGroupNick(final Activity activity, Conversation conversation,
            final String nick) {
        if (conversation != null && ConversationUtils.isPersonalGroup(conversation)) {
            if (activity instanceof DingtalkBaseActivity) {
                ((DingtalkBaseActivity) activity).showLoadingDialog();
            }
            GroupNickRequest.fetch(nick, CallbackProxyFactory.wrap(new ApiEventListener() {
                public final void onDataReceived(Object data) {
                    String groupNick = (String) data;
                    if (activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                    }
                    ContactInterface.getInstance().openGroupNickSetting(activity, nick, groupNick);
                }

                public final void onException(String errorCode, String errorMsg) {
                    if (activity instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                    }
                    ActivityUtils2.showError(errorCode, errorMsg);
                }

                public final void onProgress(Object data, int progress) {
                }
            }, ApiEventListener.class, activity));
            return;
        }
        ContactInterface.getInstance().openGroupNickSetting(activity, nick);
    }

    /**
     * Builds the picker arguments, then either stops with a toast when the group is full or opens
     * the contact picker. The org path applies only when the user belongs to an org, the
     * conversation tag is 2 and mainOrgId is positive. On that path the org-inner-group invite
     * gray chooses between the two param builders, and both paths pin the picker to mainOrgId with
     * external contacts hidden.
     */
    public static void navToAddMemberPicker(Activity activity, Conversation conversation,
            long mainOrgId, Bundle bundle) {
        if (activity != null && conversation != null) {
            Bundle arguments = new Bundle();
            boolean userHasOrg = false;
            UserProfileExtensionObject currentUserProfile = UserEngineInterface.getInstance().getCurrentUserProfileExtension();
            // userHasOrg needs a profile with a non-empty orgEmployees list. A null profile or a
            // null list counts as having no org.
            if (!(currentUserProfile == null || currentUserProfile.orgEmployees == null || currentUserProfile.orgEmployees.size() <= 0)) {
                userHasOrg = true;
            }
            boolean isOrgConversation = conversation.tag() == 2;
            if (!userHasOrg || !isOrgConversation || mainOrgId <= 0) {
                boolean isLocalGroup = ConversationUtils.isLocalGroup(conversation);
                if (isLocalGroup) {
                    // A local group passes mainOrgId only when it is positive, but it always hides
                    // external contacts. Other non-org cases show them.
                    if (mainOrgId > 0) {
                        arguments.putLong("choose_enterprise_oid", mainOrgId);
                    }
                    arguments.putBoolean("hide_org_external", true);
                } else {
                    arguments.putBoolean("hide_org_external", false);
                }
            } else if (ImGrayUtil.isOrgInnerGroupInviteEnabled()) {
                appendOrgAddMemberParams(arguments, mainOrgId, conversation);
                arguments.putLong("choose_enterprise_oid", mainOrgId);
                arguments.putBoolean("hide_org_external", true);
            } else {
                appendAddMemberParams(arguments, mainOrgId, conversation);
                arguments.putLong("choose_enterprise_oid", mainOrgId);
                arguments.putBoolean("hide_org_external", true);
            }
            arguments.putBoolean("intent_key_is_memory_mode", true);
            HashMap<String, String> extendExtras = new HashMap<>();
            extendExtras.put("cid", conversation.conversationId());
            arguments.putSerializable("extend_extras", extendExtras);
            arguments.putSerializable("TARGET", ChooseContactTarget.ADD_GROUP_MEMBER);
            if (ImGrayUtil.isAddMemberNoLocalContactForCooperationGroupEnabled()) {
                ConversationUtils.isLocalGroup(conversation);
                arguments.putBoolean("show_local_contact", false);
            } else {
                arguments.putBoolean("show_local_contact", false);
            }
            // Copied last, so any key in the caller's bundle replaces the value set above; for
            // example, a caller can set hide_org_external back to false.
            arguments.putAll(bundle);
            // The cap defaults to the conversation's max member count. A conversation with a
            // custom limit uses getMemberLimit() instead, falling back to the group limit config
            // when that is 0. For example, a limit of 500 with 500 members shows the limit toast
            // and opens nothing.
            int maxMemberLimit = ConversationUtils.getMaxMemberCount(conversation);
            if (ConversationUtils.hasCustomMemberLimit(conversation)) {
                maxMemberLimit = conversation.getMemberLimit() != 0 ? conversation.getMemberLimit() : GroupLimitConfig.GroupLimitConfigHolder.getInstance().memberLimit;
            }
            // The limit text is formatted with the cap and used both for the full-group toast and,
            // as count_limit_str, by the picker.
            String limitStr = activity.getString(AppResources5.StringRes.create_conversation_choose_limit, new Object[]{Integer.valueOf(maxMemberLimit)});
            if (conversation.totalMembers() >= maxMemberLimit) {
                ActivityUtils2.showToast(limitStr);
                return;
            }
            arguments.putString("count_limit_str", limitStr);
            ContactInterface.getInstance().navToChooseMember(activity, conversation.conversationId(), 0, maxMemberLimit,
                    AppResources5.StringRes.create_conversation_choose_limit, true, arguments);
        }
    }

    /**
     * Adds the invite-flow extras for org groups only. A non-positive org id or a null
     * conversation is logged and leaves the bundle untouched. Global and department groups are
     * displayed from curOrgId with the root org hidden. Any other org group keeps the innerGroup
     * and innerConversationDetail pair and leaves the root-org and display-org keys unset.
     */
    private static void appendOrgAddMemberParams(Bundle bundle, long curOrgId, Conversation conversation) {
        if (curOrgId <= 0 || conversation == null) {
            Logger4.log("ConversationSettingUtils",
                    "appendParamsForNewAddMemberPage return, params invalid");
            return;
        }
        if (ConversationUtils.isOrgGroup(conversation)) {
            String originMeta = "innerGroup";
            String inviteScene = "innerConversationDetail";
            if (ConversationUtils.isOrgGlobalGroup(conversation)) {
                bundle.putBoolean("contact_show_root_org", false);
                bundle.putLong("display_enterprise_oid", curOrgId);
                originMeta = "globalGroup";
                inviteScene = "allMemberConversationDetail";
            } else if (ConversationUtils.isOrgDepartmentGroup(conversation)) {
                bundle.putBoolean("contact_show_root_org", false);
                bundle.putLong("display_enterprise_oid", curOrgId);
                originMeta = "depGroup";
                inviteScene = "departmentConversationDetail";
            }
            bundle.putInt("origin", 2);
            bundle.putString("originMeta", originMeta);
            Application application = AppContextHolder3.getInstance().getApplication();
            bundle.putString("inviteTitle",
                    application.getString(AppResources5.StringRes.dt_contact_picker_invite_member));
            bundle.putString("inviteSubTitle",
                    application.getString(AppResources5.StringRes.dt_contact_picker_invite_member_detail));
            bundle.putString("inviteScene", inviteScene);
            bundle.putString("title",
                    application.getString(AppResources5.StringRes.add_group_member_operation));
        }
    }

    /**
     * Adds the same invite extras as the org variant, but only for global or department org
     * groups; other groups, plain org groups included, get nothing. Both kinds always get the
     * display org and a hidden root org. If both checks were true, the department values would
     * win, since they are assigned second.
     */
    private static void appendAddMemberParams(Bundle bundle, long curOrgId, Conversation conversation) {
        if (curOrgId <= 0 || conversation == null) {
            Logger4.log("ConversationSettingUtils",
                    "appendParamsForNewAddMemberPage return, params invalid");
            return;
        }
        boolean isOrgGlobalGroup = ConversationUtils.isOrgGlobalGroup(conversation);
        boolean isOrgDepartmentGroup = ConversationUtils.isOrgDepartmentGroup(conversation);
        if (isOrgGlobalGroup || isOrgDepartmentGroup) {
            String originMeta = "";
            String inviteScene = "";
            if (isOrgGlobalGroup) {
                originMeta = "globalGroup";
                inviteScene = "allMemberConversationDetail";
            }
            if (isOrgDepartmentGroup) {
                originMeta = "depGroup";
                inviteScene = "departmentConversationDetail";
            }
            bundle.putInt("origin", 2);
            bundle.putString("originMeta", originMeta);
            Application application = AppContextHolder3.getInstance().getApplication();
            bundle.putString("inviteTitle",
                    application.getString(AppResources5.StringRes.dt_contact_picker_invite_member));
            bundle.putString("inviteSubTitle",
                    application.getString(AppResources5.StringRes.dt_contact_picker_invite_member_detail));
            bundle.putString("inviteScene", inviteScene);
            bundle.putBoolean("contact_show_root_org", false);
            bundle.putLong("display_enterprise_oid", curOrgId);
            bundle.putString("title", application.getString(AppResources5.StringRes.add_group_member_operation));
        }
    }

    /**
     * Returns null only for a null conversation. The fixed options show originals, scroll to the
     * bottom, enable find-in-chat, and pass the menu seed and cid. Read-only docs with DocSwitch
     * on get saving disabled and a watermark. The PicListHooks handler sees the bundle before the
     * good-like and conversation keys are written, so those keys, when written, replace any same
     * keys it set.
     */
    public static Bundle buildPhotoBrowserBundle(Conversation conversation, long menuSeed) {
        if (conversation == null) {
            return null;
        }
        Bundle options = new Bundle();
        options.putBoolean("showOrigin", true);
        options.putBoolean("scroll_to_bottom", true);
        options.putLong("intent_key_menu_seed", menuSeed);
        options.putBoolean("intent_key_find_in_chat", true);
        options.putString("cid", conversation.conversationId());
        if (DocSwitch.isEnabled() && TextUtils.equals(conversation.extension("doc_readonly"), "1")) {
            options.putBoolean("is_disable_save", true);
            options.putBoolean("show_water_mark", true);
        }
        PicListHooks.handler.handleOpenPicList(conversation, options);
        if (ConversationUtils.allowsGoodLike(conversation)) {
            options.putBoolean("is_disable_good_like", false);
        }
        if (RealmInterface.getInstance().isEnabled()) {
            options.putSerializable("conversation", conversation);
        }
        return options;
    }

    /**
     * Validates the input and the activity, then either asks for confirmation or, when no dialog
     * can be shown, removes the members at once. Failures before the dialog report 101002 with a
     * reason; cancelling reports 101001. Every exit either commits a failure with its stage and
     * stat code, or continues to doRemoveMembers.
     */
    public static void removeMembers(final Activity activity, final Conversation conversation,
            final long seed, final List<UserIdentityObject> members, final ICommonCallback callback) {
        RemoveMemberStatistics.getInstance().startSubFlow("1");
        // Stage 1 covers the checks. A null conversation or empty list is recorded as 1010, and a
        // dead activity as 1011.
        if (conversation == null || CollectionUtils4.isEmpty((Collection) members)) {
            if (callback != null) {
                callback.onException("101002", "conversation or delMembers is null");
            }
            RemoveMemberStatistics.getInstance().commitFailed2("1", "1010", null);
        } else if (!ActivityUtils2.isActivityAlive(activity)) {
            if (callback != null) {
                callback.onException("101002", "isActivityActive=false");
            }
            RemoveMemberStatistics.getInstance().commitFailed2("1", "1011", null);
        } else {
            RemoveMemberStatistics.getInstance().endSubFlow("1");
            // When no dialog can be shown, removal goes ahead without confirmation and stage 2 is
            // never started.
            if (ActivityUtils2.canShowDialog(activity)) {
                RemoveMemberStatistics.getInstance().startSubFlow("2");
                AppLogger.log("im", "ConversationSettingUtils", "remove members, show confirm dialog");
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                // list at most three names, then a "... and N" suffix
                for (int i = 0; i < members.size(); i++) {
                    // Worked example: five members A to E give A,B,C followed by the suffix
                    // formatted with 5. Two members give A,B with no trailing comma.
                    if (i > 2) {
                        ddStringBuilder.append(
                                activity.getString(AppResources5.StringRes.dt_ding_send_to_suffix_fmt, new Object[]{String.valueOf(members.size())}));
                        break;
                    }
                    // A null entry adds no name or comma, but it still uses one of the three slots
                    // and is counted in the size given to the suffix.
                    if (members.get(i) != null) {
                        ddStringBuilder.append(members.get(i).displayName);
                        if (i < members.size() - 1 && i < 2) {
                            ddStringBuilder.append(",");
                        }
                    }
                }
                builder.setMessage(activity.getString(AppResources5.StringRes.remove_member, new Object[]{ddStringBuilder.toString()}))
                        .setPositiveButton(AppResources5.StringRes.sure, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stage 2 is closed before the handoff, and doRemoveMembers opens
                                // stage 3.
                                RemoveMemberStatistics.getInstance().endSubFlow("2");
                                ConversationSettingUtils.doRemoveMembers(activity, conversation, seed, members, callback);
                            }
                        }).setNegativeButton(AppResources5.StringRes.cancel, new DialogInterface.OnClickListener() {
                    // Cancelling records stage 2 as failed with 1020. No removal and no
                    // onPreChange happen.
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onException("101001", "user canceled");
                        }
                        RemoveMemberStatistics.getInstance().commitFailed2("2", "1020", null);
                    }
                }).show();
            } else {
                doRemoveMembers(activity, conversation, seed, members, callback);
            }
        }
    }

    /**
     * Repeats the input check, then calls onPreChange. It then fetches profiles for the removed
     * uids, builds a remove-members system message from them on a THREAD worker, and calls
     * ConversationService.removeMembers with that message and the uid array. Stages 3 to 5 are
     * recorded, and success commits the whole flow and gives the callback the list the service
     * returned.
     */
    static void doRemoveMembers(final Activity activity, final Conversation conversation,
            final long seed, final List<UserIdentityObject> members, final ICommonCallback callback) {
        RemoveMemberStatistics.getInstance().startSubFlow("3");
        AppLogger.log("im", "ConversationSettingUtils", "doRemoveMembers called");
        if (conversation == null || CollectionUtils4.isEmpty((Collection) members)) {
            if (callback != null) {
                callback.onException("101002", "conversation or delMembers is null");
            }
            RemoveMemberStatistics.getInstance().commitFailed2("3", "1030", null);
            return;
        }
        // onPreChange comes before any network call, so each later failure reaches the callback as
        // onException after it.
        if (callback != null) {
            callback.onPreChange();
        }
        // The uids are copied in member order into the list used for the profile fetch and into
        // the array used for the remove call. The array is built here so the inner callbacks can
        // capture it as final.
        List<Long> cList = new ArrayList<Long>();
        for (UserIdentityObject obj : members) {
            cList.add(obj.uid);
        }
        final Long[] users = new Long[cList.size()];
        cList.toArray(users);
        // The fetched profiles feed only the system message builder; the remove call itself uses
        // the uid array.
        ContactInterface.getInstance().fetchUserProfiles(cList, new ApiEventListener() {
            public void onDataReceived(Object obj) {
                final List profileList = (List) obj;
                RemoveMemberStatistics.getInstance().endSubFlow("3");
                RemoveMemberStatistics.getInstance().startSubFlow("4");
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
                    public void run() {
                        ConversationTools.getInstance().buildSystemMessageAsync(conversation.conversationId(), seed,
                                UserEngineInterface.getInstance().getCurrentUid(), profileList,
                                ConversationTools.BuildPurpose.removeMembers, new Callback<Message>() {
                            public void onSuccess(Message message) {
                                RemoveMemberStatistics.getInstance().endSubFlow("4");
                                RemoveMemberStatistics.getInstance().startSubFlow("5");
                                IMEngine.getIMService(ConversationService.class).removeMembers(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Object>() {
                                    public void onSuccess(Object obj) {
                                        List successUsers = (List) obj;
                                        RemoveMemberStatistics.getInstance().endSubFlow("5");
                                        RemoveMemberStatistics.getInstance().commitSuccess2();
                                        if (callback != null) {
                                            callback.onSuccess(successUsers);
                                        }
                                    }

                                    public void onException(String errorCode, String errorMsg) {
                                        // Error 101002 gets no error UI here. Every failure still
                                        // commits fault event 13101, calls back, and records stage
                                        // 5 as failed with its error code.
                                        if (!"101002".equals(errorCode)) {
                                            ActivityUtils2.showError(errorCode, errorMsg);
                                        }
                                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13101);
                                        if (callback != null) {
                                            callback.onException(errorCode, errorMsg);
                                        }
                                        RemoveMemberStatistics.getInstance().commitFailed2("5", "1050", errorCode);
                                    }

                                    public void onProgress(Object obj, int i) {
                                    }
                                }, Callback.class, activity), conversation.conversationId(), message, users);
                            }

                            // A failed message build records stage 4 with its code. Unlike the
                            // remove step, this path shows the user no error.
                            public void onException(String errorCode, String errorMsg) {
                                AppLogger.log("im", "ConversationSettingUtils", StringUtils2.concat(new String[]{"buildSystemMessageAsync error: ", errorCode, ", ", errorMsg}));
                                if (callback != null) {
                                    callback.onException(errorCode, errorMsg);
                                }
                                RemoveMemberStatistics.getInstance().commitFailed2("4", "1040", errorCode);
                            }

                            public void onProgress(Message message, int i) {
                            }
                        });
                    }
                });
            }

            // A failed profile fetch ends the flow at stage 3, with no removal attempted and no
            // error shown.
            public void onException(String errorCode, String errorMsg) {
                AppLogger.log("im", "ConversationSettingUtils", StringUtils2.concat(new String[]{"getUserProfileList error: ", errorCode, ", ", errorMsg}));
                if (callback != null) {
                    callback.onException(errorCode, errorMsg);
                }
                RemoveMemberStatistics.getInstance().commitFailed2("3", "1031", errorCode);
            }

            public void onProgress(Object obj, int i) {
            }
        });
    }

    /**
     * Gathers the current avatar and enterprise data and opens the avatar setting page. The avatar
     * is the icon media id when present, else groupIcon(), else the icon extension that
     * updateGroupIcon writes. The use_enterprise_icon flag counts only when it is exactly "1". The
     * enterprise icon is the org's logo media id, or null when the org extension or its detail is
     * missing.
     */
    public static void openGroupAvatarSetting(final Activity activity, final Conversation conversation,
            final boolean sendResultByBroadcast, final int requestCode) {
        if (activity != null && conversation != null) {
            final String iconMediaId = ConversationUtils.getIconMediaId(conversation);
            String existingIcon = conversation.groupIcon();
            if (TextUtils.isEmpty(existingIcon)) {
                existingIcon = conversation.extension("icon");
            }
            final String useEnterpriseIcon = conversation.extension("use_enterprise_icon");
            final String avatar = TextUtils.isEmpty(iconMediaId) ? existingIcon : iconMediaId;
            long enterpriseOid = ConversationUtils.getOrgId(conversation);
            String enterpriseName = ConversationUtils.getOrgName(String.valueOf(enterpriseOid));
            OrgEmployeeExtensionObject mOrgEmployeeExtensionObject = ServiceLocator.getInstance().get(ContactInterface.class).getOrgEmployeeExtension(enterpriseOid);
            String enterpriseIcon = mOrgEmployeeExtensionObject != null && mOrgEmployeeExtensionObject.orgDetail != null && mOrgEmployeeExtensionObject.orgDetail.logoMediaId != null ? mOrgEmployeeExtensionObject.orgDetail.logoMediaId : null;
            final boolean isUseEnterpriseIcon = "1".equals(useEnterpriseIcon);
            int suffixIconResId = ConversationUtils.getOrgNameSuffixIconResId(conversation);
            navToAvatarSetting(activity, sendResultByBroadcast, requestCode, avatar, isUseEnterpriseIcon, enterpriseName, suffixIconResId, enterpriseIcon);
        }
    }

    /**
     * requestCode always goes to the navigator's to() call. Only with sendResultByBroadcast is it
     * also copied onto the intent, next to the broadcast flag.
     */
    private static void navToAvatarSetting(Activity activity, final boolean sendResultByBroadcast, final int requestCode,
            final String avatar, final boolean useEnterpriseIcon, final String enterpriseName, final int enterpriseNameSuffixIconResId,
            final String enterpriseIcon) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/im/avatar_setting.html", new IntentRewriter() {
            public Intent onIntentRewrite(Intent in) {
                in.putExtra("avatar", avatar);
                in.putExtra("use_enterprise_icon", useEnterpriseIcon);
                in.putExtra("enterprise_name", enterpriseName);
                in.putExtra("enterprise_name_suffix_icon_res_id", enterpriseNameSuffixIconResId);
                in.putExtra("enterprise_icon", enterpriseIcon);
                if (sendResultByBroadcast) {
                    in.putExtra("send_result_by_broadcast", true);
                    in.putExtra("request_code", requestCode);
                }
                return in;
            }
        }, requestCode);
    }

    /**
     * A null conversation or icon fails at once with 101002 and PARAMETER_ERR. Otherwise a
     * change-avatar system message is built with no profile list and sent with the new icon, typed
     * ENTERPRISE or CUSTOM by isUseEntIcon. A failure at either step shows an error and reaches
     * callback; code 130016 from the update gets the fixed edit-failed toast instead of the server
     * text.
     */
    public static void updateGroupIcon(final Conversation conversation, final long menuSeed, final CustomIconObject customIconObject,
            final boolean isUseEntIcon, final Callback<GroupIconObject> callback) {
        if (conversation == null || customIconObject == null) {
            SyncLogger.log("ConversationSettingUtils", "updateGroupIcon params null", "im");
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
            return;
        }
        ConversationTools.getInstance().buildSystemMessageAsync(conversation.conversationId(), menuSeed, UserEngineInterface.getInstance().getCurrentUid(), null, ConversationTools.BuildPurpose.changeGroupAvatar, new Callback<Message>() {
            public void onSuccess(Message message) {
                Conversation.GroupIconType groupIconType = isUseEntIcon ? Conversation.GroupIconType.ENTERPRISE : Conversation.GroupIconType.CUSTOM;
                UpdateGroupIconParams params = new UpdateGroupIconParams();
                params.iconUrl = customIconObject.customIconMediaId;
                params.groupIconType = groupIconType;
                params.message = message;
                params.customIconObject = customIconObject;
                conversation.updateGroupIcon(params, new Callback<GroupIconObject>() {
                    public void onSuccess(GroupIconObject object) {
                        // On success, the icon and use_enterprise_icon extensions are set to
                        // match, and these are the keys openGroupAvatarSetting reads. No callback
                        // is given for this write, and callback hears of success right away.
                        Map<String, String> extras = new HashMap<>();
                        extras.put("icon", customIconObject.customIconMediaId);
                        extras.put("use_enterprise_icon", isUseEntIcon ? "1" : "0");
                        conversation.updateExtensionByKeys(extras, null);
                        CallbackUtils.onSuccess(callback, object);
                    }

                    public void onException(String code, String reason) {
                        Logger4.log("ConversationSettingUtils", new String[]{"updateGroupIcon exception code", code, "reason=", reason});
                        if ("130016".equals(code)) {
                            ActivityUtils2.showToast(AppResources5.StringRes.dt_edit_group_icon_fail);
                        } else {
                            ActivityUtils2.showError(code, reason);
                        }
                        CallbackUtils.onException(callback, code, reason);
                    }

                    public void onProgress(GroupIconObject object, int progress) {
                    }
                });
            }

            // A failed message build shows the error and stops, so the icon is not changed.
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
                CallbackUtils.onException(callback, code, reason);
            }

            public void onProgress(Message message, int progress) {
            }
        });
    }

    /** Shows the group's qr code, which members share so others can join. */
    public static void showGroupQrCode(Activity activity, Conversation conversation, String conversationId) {
        IMInterface.getInstance().openGroupQrCode(activity, conversationId);
    }
}
