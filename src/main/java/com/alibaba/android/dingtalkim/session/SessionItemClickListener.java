/*
 * Handles a tap on a session list row and opens whatever the row stands for. The adapter position
 * becomes an index into the fragment's conversation list, and the row is routed by display type:
 * category rows open a category page, while conversation rows first pass status checks (kicked
 * out, disbanded, organisation membership, ConversationBlocker). A row that passes is sent to a
 * page chosen by its conversation tag, either through the Navigator with a callback class or
 * through MainModuleInterface. Tracking events are sent along the way. Once a non-empty target is
 * chosen, the unread and @-me state is cleared and the conversation is marked opened.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.ut.ChatActivityStatObject;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppResources5;
import unnamed.CategoryNavigator;
import unnamed.ConversationBlocker;
import unnamed.ConversationFilter;
import unnamed.ConversationFilter2;
import unnamed.ImGrayUtil;
import unnamed.OrgManager;
import unnamed.PeerConversationUtil;
import unnamed.RecruitConversationChecker;
import unnamed.ResourceUtils4;
import unnamed.SessionEfficientManager;
import unnamed.TrackerManager;

final class SessionItemClickListener implements AdapterView.OnItemClickListener {
    final SessionFragmentImplV4 fragment;

    SessionItemClickListener(SessionFragmentImplV4 v) {
        this.fragment = v;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both chat_load timers start on every tap, before any check; only the unknown-tag and
        // secondary-list paths below call endChatLoadStatistics, so the other early returns leave
        // the timers running.
        final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.startOffLineDurationStatistics("chat_load");
        statistics.startDurationStatistics("DD", "chat_load", "totalTime");
        StringBuilder sb = new StringBuilder("click(会话列表－聊天界面) start :");
        sb.append(System.currentTimeMillis());
        // Holds the row index into getConversations(), not a count: with two header views,
        // position 3 gives 1, and a tap on a header gives a negative value that the range check
        // below ignores.
        final int headerViewsCount = position - this.fragment.listView.getHeaderViewsCount();
        if (this.fragment.getConversations() != null) {
            if (headerViewsCount >= 0 && headerViewsCount < this.fragment.getConversations().size()) {
                DingtalkConversation dingtalkConversation = (DingtalkConversation) this.fragment.getConversations().get(headerViewsCount);
                // Null rows and rows with display type 1 do nothing on tap.
                if (dingtalkConversation != null && dingtalkConversation.displayType != 1) {
                    // str carries the navigation target; starting it at the conversation page
                    // means tags 0, 2, 5, 8, 9, 12, 13, 16, 21 and 24 keep a non-empty target and
                    // reach the unread cleanup at the end, while unknown tags set it to null.
                    String str = "https://qr.dingtalk.com/page/conversation";
                    // Display type 4 is a category row handled in the final else branch; every
                    // other type handled here needs a non-null conversation.
                    if (dingtalkConversation.displayType != 4) {
                        if (dingtalkConversation.mConversation == null) {
                            return;
                        }
                        // Entering a conversation from inside a category rather than the top-level
                        // list is tracked with that category's id as catetype.
                        if (!this.fragment.isTopLevel && this.fragment.currentCategory != null) {
                            long category = this.fragment.currentCategory.id;
                            HashMap hashMap = new HashMap();
                            hashMap.put("catetype", String.valueOf(category));
                            TrackerManager.getInstance().ctrlClicked("chat_enter_conversation_in_cate", hashMap);
                        }
                        // A registered conversationClickListener takes over completely: status
                        // checks, navigation, unread cleanup and markConversationOpened are all
                        // skipped.
                        if (this.fragment.conversationClickListener != null) {
                            this.fragment.conversationClickListener.onClick(dingtalkConversation.mConversation);
                            return;
                        }
                        long tag = dingtalkConversation.mConversation.tag();
                        // isRecentContact is false only for tag 7 when isOaAssistantAvailable
                        // fails, and isOrgFound only for tag 10 when the user does not belong to
                        // the org with this conversation id; for every other tag both stay true.
                        boolean isRecentContact = 7 == tag ? ConversationUtils.isOaAssistantAvailable(dingtalkConversation.mConversation) : true;
                        boolean isOrgFound = 10 == tag ? OrgManager.getInstance().isBelongOrg(dingtalkConversation.mConversation.conversationId()) : true;
                        // The checks run in this order and the first hit only shows a dialog:
                        // kicked out, disbanded, then the two org checks, then
                        // ConversationBlocker; in those cases the conversation is neither opened
                        // nor cleared.
                        if (dingtalkConversation.mConversation.status() == Conversation.ConversationStatus.KICKOUT) {
                            String kickoutMessage;
                            // A stored kick_reason_type of 1 or 2 fills the same template with a
                            // different group label; any other value uses the generic text, and a
                            // missing reason lets ConversationUtils pick one, with the generic
                            // text as fallback.
                            if (dingtalkConversation.mConversation.localExtras() != null && !TextUtils.isEmpty(dingtalkConversation.mConversation.localExtras().get("kick_reason_type"))) {
                                String kickReasonType = dingtalkConversation.mConversation.localExtras().get("kick_reason_type");
                                if ("1".equals(kickReasonType)) {
                                    kickoutMessage = this.fragment.getString(AppResources5.StringRes.dt_group_kicked_reason_desc_AT, new Object[]{this.fragment.getString(AppResources5.StringRes.org_conv)});
                                } else if ("2".equals(kickReasonType)) {
                                    kickoutMessage = this.fragment.getString(AppResources5.StringRes.dt_group_kicked_reason_desc_AT, new Object[]{this.fragment.getString(AppResources5.StringRes.dt_group_type_cooperative)});
                                } else {
                                    kickoutMessage = this.fragment.getString(AppResources5.StringRes.conversation_kickoff);
                                }
                            } else {
                                kickoutMessage = ConversationUtils.getKickoutReason(dingtalkConversation.mConversation, this.fragment.getString(AppResources5.StringRes.conversation_kickoff));
                            }
                            SessionFragmentImplV4.showKickedOutDialog(this.fragment, dingtalkConversation.mConversation, kickoutMessage);
                        } else if (dingtalkConversation.mConversation.status() == Conversation.ConversationStatus.DISBAND) {
                            SessionFragmentImplV4.showDisbandedDialog(this.fragment, dingtalkConversation.mConversation, AppResources5.StringRes.conversation_disband);
                        } else if (!isRecentContact) {
                            SessionFragmentImplV4.showOrgLeftDialog(this.fragment, dingtalkConversation.mConversation, AppResources5.StringRes.conversation_org_kickoff);
                        } else if (!isOrgFound) {
                            SessionFragmentImplV4.showOrgLeftDialog(this.fragment, dingtalkConversation.mConversation, AppResources5.StringRes.conversation_org_kickoff);
                        } else if (!ConversationBlocker.interceptClick(this.fragment.getContext(), dingtalkConversation.mConversation)) {
                            // From here on the conversation is being opened: the first-join mark
                            // is cleared, the to_chatmsg_activity sub-timer starts and the open is
                            // logged before any page is chosen.
                            SessionEfficientManager.InstanceHolder.getInstance().clearFirstJoin(dingtalkConversation.mConversation);
                            statistics.startOffLineSubDurationStatistics("chat_load", "to_chatmsg_activity");
                            SessionFragmentImplV4.logConversationOpen(dingtalkConversation.mConversation);
                            // Parent conversations always go to the children list page and return
                            // early, so the unread and local-extras cleanup below is not applied
                            // to them.
                            if (dingtalkConversation.mConversation.isParent()) {
                                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getContext())
                                        .to("https://qr.dingtalk.com/im/children_list.html", this.fragment.hostContext.getPackageName(),
                                        new SessionFragmentImplV4$13$1(this, dingtalkConversation));
                                return;
                            }
                            // Tags 1, 6, 7, 10, 19, 20 and 23 fall to the scheme-driven else
                            // branch; tags 0, 2, 5, 9, 12, 13, 16, 21 and 24 open the chat page;
                            // tags 4 and 8 have their own navigation, and any other tag leaves no
                            // target.
                            if (!(1 == tag || 6 == tag || 7 == tag || 10 == tag || 19 == tag || 23 == tag || 20 == tag)) {
                                if (2 != tag && 0 != tag && 13 != tag && 9 != tag && 12 != tag && 5 != tag && 24 != tag && 21 != tag && 16 != tag) {
                                    if (4 == tag) {
                                        TrackerManager.getInstance().ctrlClicked("SessionFragment", "chat_bathhouse_click", null);
                                        HashMap clickArgs = new HashMap();
                                        clickArgs.put("cid", dingtalkConversation.mConversation.conversationId());
                                        TrackerManager.getInstance().ctrlClicked("SessionFragment", "chat_open_single_chat", clickArgs);
                                        // useNavigator picks between opening the page through the
                                        // Navigator right away and handing a runnable to
                                        // MainModuleInterface.runWhenReady.
                                        if (this.fragment.useNavigator) {
                                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getContext())
                                                    .to("https://qr.dingtalk.com/page/conversation", this.fragment.hostContext.getPackageName(),
                                                    new SessionFragmentImplV4$13$4(this, dingtalkConversation));
                                        } else {
                                            MainModuleInterface.getInstance().runWhenReady(
                                                    new SessionFragmentImplV4$13$5(this, dingtalkConversation, "https://qr.dingtalk.com/page/conversation"));
                                        }
                                        str = "https://qr.dingtalk.com/page/conversation";
                                    } else if (8 == tag) {
                                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getContext())
                                                .to("https://qr.dingtalk.com/page/conversation", this.fragment.hostContext.getPackageName(),
                                                new SessionFragmentImplV4$13$6(this, dingtalkConversation));
                                    } else {
                                        // An unrecognised tag clears the target, which makes the
                                        // empty check after the branches end the statistics and
                                        // return.
                                        str = null;
                                    }
                                } else {
                                    // Open tracking by conversation type applies only to these
                                    // five tags: type 1 sends chat_open_single_chat, type 2
                                    // chat_open_conversation, other types send nothing; tags 5,
                                    // 16, 21 and 24 skip it.
                                    if (0 == tag || 13 == tag || 2 == tag || 12 == tag || 9 == tag) {
                                        if (dingtalkConversation.mConversation.type() == 1) {
                                            HashMap clickArgs = new HashMap();
                                            clickArgs.put("cid", dingtalkConversation.mConversation.conversationId());
                                            TrackerManager.getInstance().ctrlClicked("SessionFragment", "chat_open_single_chat", clickArgs);
                                        } else if (dingtalkConversation.mConversation.type() == 2) {
                                            HashMap clickArgs = new HashMap();
                                            clickArgs.put("cid", dingtalkConversation.mConversation.conversationId());
                                            TrackerManager.getInstance().ctrlClicked("SessionFragment", "chat_open_conversation", clickArgs);
                                        }
                                    }
                                    Conversation conversation = dingtalkConversation.mConversation;
                                    if (conversation != null && 16 == conversation.tag()) {
                                        TrackerManager.getInstance().ctrlClicked("retail_im_msglist_detailclick");
                                    }
                                    if (ConversationFilter2.isCustomerConversation(conversation)) {
                                        TrackerManager.getInstance().ctrlClicked("customer_conversation_clicked");
                                    }
                                    // The start time is taken and the selected conversation set on
                                    // the fragment before navigation, and the same stat object is
                                    // handed to the navigation callback.
                                    ChatActivityStatObject chatActivityStatObject = new ChatActivityStatObject();
                                    chatActivityStatObject.startNavToChatActivity = System.currentTimeMillis();
                                    SessionFragmentImplV4.setSelectedConversation(this.fragment, dingtalkConversation);
                                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getContext())
                                            .to("https://qr.dingtalk.com/page/conversation",
                                            new SessionFragmentImplV4$13$3(this, dingtalkConversation, chatActivityStatObject));
                                    // Tag 5 tracking parses a peer id out of the conversation id
                                    // after navigation has already been started; any failure is
                                    // only printed, so it cannot stop the open.
                                    if (5 == tag) {
                                        try {
                                            long peerId = ConversationUtils.getPeerIdFromConversationId(dingtalkConversation.mConversation.conversationId());
                                            HashMap pubIdArgs = new HashMap();
                                            pubIdArgs.put("pub_id", Long.toString(peerId));
                                            TrackerManager.getInstance().ctrlClicked("SessionFragment", "ding_assist_msg_open", pubIdArgs);
                                            HashMap assistArgs = new HashMap();
                                            assistArgs.put("id", String.valueOf(peerId));
                                            TrackerManager.getInstance().ctrlClicked("conversation_assist_click", assistArgs);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Tags 19 and 20 have their unread count reset here, whatever
                                // target is chosen later.
                                if (19 == tag || 20 == tag) {
                                    dingtalkConversation.mConversation.resetUnreadCount();
                                }
                                // Only the first matching recruit or my-space check in this chain
                                // sends its event.
                                if (RecruitConversationChecker.isHrAggregateConversation(dingtalkConversation.mConversation)) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "sw_recruit_hr_agg_conversation", null);
                                } else if (RecruitConversationChecker.isStudentAggregateConversation(dingtalkConversation.mConversation)) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "sw_recruit_stu_agg_conversation", null);
                                } else if (ConversationFilter2.isHrRecommendConversation(dingtalkConversation.mConversation)) {
                                    HashMap clickArgs = new HashMap();
                                    clickArgs.put("cid", dingtalkConversation.mConversation.conversationId());
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "sw_recruit_hr_recom_conversation", clickArgs);
                                } else if (dingtalkConversation.mConversation != null && dingtalkConversation.mConversation.tag() == 20) {
                                    HashMap clickArgs = new HashMap();
                                    clickArgs.put("cid", dingtalkConversation.mConversation.conversationId());
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "sw_recruit_stu_recom_conversation", clickArgs);
                                } else if (ConversationUtils.isMySpaceConversation(dingtalkConversation.mConversation)) {
                                    // My-space taps are reported through uploadClickPropsWithSpmD
                                    // with the tapped row view rather than a ctrlClicked event.
                                    TrackerManager.getInstance().uploadClickPropsWithSpmD(view, "Myspace", null, "a2o5v.12290059");
                                }
                                if (PeerConversationUtil.isFixedPeerConversation(dingtalkConversation.mConversation)) {
                                    TrackerManager.getInstance().ctrlClicked("customer_conversation_list_clicked");
                                }
                                // Target precedence: the conversation page by default, then the
                                // secondary-list page, then for tag 6 a non-empty scheme read from
                                // the latest message, or for other tags the conversation's scheme
                                // extension, each overriding the one before.
                                if (ConversationFilter2.isSecondaryListConversation(dingtalkConversation.mConversation)) {
                                    str = "https://qr.dingtalk.com/conversation/conversation_secondary_list_internal";
                                }
                                Message latestMessage = dingtalkConversation.mConversation.latestMessage();
                                if (tag == 6) {
                                    String a = ConversationUtils.getSchemeFromMessage(dingtalkConversation.mConversation, latestMessage);
                                    if (!TextUtils.isEmpty(a)) {
                                        str = a;
                                    }
                                } else if (dingtalkConversation.mConversation.extension("scheme") != null) {
                                    String scheme = dingtalkConversation.mConversation.extension("scheme");
                                    if (!ConversationFilter2.isSecondaryListConversation(dingtalkConversation.mConversation) && "1".equals(dingtalkConversation.mConversation.extension("need_combine")) && dingtalkConversation.mConversation != null && latestMessage != null) {
                                        String param = latestMessage.extension("param");
                                        if (!TextUtils.isEmpty(param)) {
                                            scheme = scheme + param;
                                        }
                                    }
                                    str = scheme;
                                }
                                // The latest message is marked read unless the conversation is
                                // filtered or belongs to a secondary list.
                                if (!(latestMessage == null || ConversationFilter.getInstance().isFiltered(dingtalkConversation.mConversation) || ConversationFilter2.isSecondaryListConversation(dingtalkConversation.mConversation))) {
                                    dingtalkConversation.mConversation.latestMessage().read();
                                }
                                // whether the conversation object itself is handed to the target page
                                boolean putConversation;
                                // Each matching check below sets or clears putConversation, and
                                // later checks win: tag 7 clears it after the conference-id and
                                // file-helper checks, but the friend-recommend and yunpan checks
                                // that follow can set it again.
                                if (str.equals(TelConfInterface.getInstance().getCurrentConfId())) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "chat_open_confrecord", null);
                                    putConversation = true;
                                } else {
                                    putConversation = false;
                                }
                                if ("https://qr.dingtalk.com/page/fileshelper".equals(str)) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "document_assist_click", null);
                                    putConversation = true;
                                }
                                if (7 == tag) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "oa_assist_click", null);
                                    putConversation = false;
                                }
                                if (24 == tag) {
                                    putConversation = true;
                                }
                                if (10 == tag) {
                                    ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("SessionFragment", "channel_assist_click", null);
                                    putConversation = true;
                                }
                                if (str.equals(ContactInterface.getInstance().getFriendRecommendUrl())) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "friend_recommend_click", null);
                                    putConversation = true;
                                }
                                if ("https://qr.dingtalk.com/page/yunpan".equals(str)) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "space_assist_click", null);
                                    // For a text latest message with extensions, the yunpan URL
                                    // gains a data parameter built by buildSpaceData from the
                                    // text, the extensions and the unread count; from=im_yunpan is
                                    // added in every yunpan case.
                                    if (latestMessage != null && latestMessage.messageContent() instanceof MessageContent.TextContent) {
                                        Map<String, String> extension = dingtalkConversation.mConversation.latestMessage().extension();
                                        MessageContent.TextContent textContent = (MessageContent.TextContent) dingtalkConversation.mConversation.latestMessage().messageContent();
                                        if (extension != null) {
                                            str = UrlUtil.addParam(str, "data", SessionFragmentImplV4.buildSpaceData(textContent.text(), extension, dingtalkConversation.mConversation.unreadMessageCount()));
                                        }
                                    }
                                    str = UrlUtil.addParam(str, "from", "im_yunpan");
                                    putConversation = true;
                                }
                                boolean liveOpened;
                                // A live URL is first offered to LiveInterface.openLive; if it
                                // opens, liveOpened stops the MainModuleInterface path from
                                // navigating again, though the Navigator path below does not read
                                // it.
                                if (LiveInterface.getInstance().isLiveUrl(str)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("conversation_id", dingtalkConversation.mConversation.conversationId());
                                    bundle.putSerializable("im_navigator_from", "maipage_msg_list");
                                    liveOpened = LiveInterface.getInstance().openLive(this.fragment.getContext(), bundle);
                                } else {
                                    liveOpened = false;
                                }
                                // mail conversation while no mail implementation is available
                                if (!MailInterface.getInstance().hasImpl() && dingtalkConversation.mConversation.getPeerId() == 165511) {
                                    ActivityUtils2.showToast(String.format(ResourceUtils4.getString(AppResources5.StringRes.dt_mail_not_available), new Object[]{ResourceUtils4.getString(AppResources5.StringRes.app_name)}));
                                    // This return comes after the latest message was marked read,
                                    // but before the statistics end and before any unread or
                                    // local-extras cleanup.
                                    return;
                                }
                                // The mail assistant URL binds the conversation to the current uid
                                // and opens the mailbox instead of navigating to the URL.
                                if (MailInterface.getInstance() != null && str.equals(MailInterface.getInstance().getMailAssistantUrl())) {
                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "mail_assist_click", null);
                                    MailInterface.getInstance().bindConversation(AppContextHolder3.getInstance().account.getCurrentUid(), dingtalkConversation.mConversation.conversationId());
                                    MailInterface.getInstance().openMailbox(this.fragment.getActivity());
                                } else {
                                    // Tag 10 conversations still on the default target go to the
                                    // channel page instead.
                                    if (TextUtils.equals("https://qr.dingtalk.com/page/conversation", str) && 10 == tag) {
                                        str = "https://qr.dingtalk.com/page/channel";
                                    }
                                    // Navigation uses the trimmed copy, while the later empty and
                                    // conversation-page checks use str unchanged.
                                    String trim = str.trim();
                                    // Secondary-list conversations open nothing when
                                    // loadConversationsUseV3 is off; statistics end and the unread
                                    // cleanup is skipped.
                                    if (ConversationFilter2.isSecondaryListConversation(dingtalkConversation.mConversation) && !IMEngine.getSwitchProxy().loadConversationsUseV3()) {
                                        SessionFragmentImplV4.endChatLoadStatistics(this.fragment);
                                        return;
                                    }
                                    // Unless opensAllLinksByNavigator() is true or the target is the
                                    // conversation page, the URL goes through
                                    // MainModuleInterface.navigate. Otherwise the Navigator opens
                                    // it with SchemeNavigateCallback.
                                    if (!SessionFragmentImplV4.opensAllLinksByNavigator() && !"https://qr.dingtalk.com/page/conversation".equals(trim)) {
                                        // Without an Activity context, or when a live page already
                                        // opened, nothing is navigated, yet the cleanup after the
                                        // branches still runs.
                                        if (!liveOpened && this.fragment.getContext() instanceof Activity) {
                                            Bundle bundle = new Bundle();
                                            Uri parse = Uri.parse(trim);
                                            if (parse != null) {
                                                // A miniAppId query parameter in the target is
                                                // tracked before navigating.
                                                String queryParameter = parse.getQueryParameter("miniAppId");
                                                if (!TextUtils.isEmpty(queryParameter)) {
                                                    HashMap hashMap = new HashMap();
                                                    hashMap.put("miniAppId", queryParameter);
                                                    TrackerManager.getInstance().ctrlClicked("SessionFragment", "session_nav_mini_app", hashMap);
                                                }
                                            }
                                            bundle.putString("conversation_id", dingtalkConversation.mConversation.conversationId());
                                            // The conversation object goes into the bundle only
                                            // when putConversation is true; the conversation id is
                                            // put in either way.
                                            if (putConversation) {
                                                bundle.putSerializable("conversation", dingtalkConversation.mConversation);
                                            }
                                            bundle.putSerializable("im_navigator_from", "maipage_msg_list");
                                            MainModuleInterface.getInstance().navigate((Activity) this.fragment.getContext(), parse, bundle);
                                        }
                                    } else {
                                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getContext())
                                                .to(trim, new SessionFragmentImplV4$13$2(this, dingtalkConversation, putConversation, trim));
                                    }
                                }
                            }
                            // A null or empty target, from an unknown tag or an empty scheme, ends
                            // the statistics and skips the cleanup.
                            if (TextUtils.isEmpty(str)) {
                                SessionFragmentImplV4.endChatLoadStatistics(this.fragment);
                                return;
                            }
                            // The unread count is reset here only when the target is not the
                            // conversation page and the conversation is neither filtered nor in a
                            // secondary list.
                            if (dingtalkConversation.mConversation.unreadMessageCount() > 0 && !ConversationFilter.getInstance().isFiltered(dingtalkConversation.mConversation) && !ConversationFilter2.isSecondaryListConversation(dingtalkConversation.mConversation)) {
                                if (!str.equals("https://qr.dingtalk.com/page/conversation")) {
                                    dingtalkConversation.mConversation.resetUnreadCount();
                                }
                            }
                            // The @-me flag and the at_uid, join_request_confirm and
                            // unidentified_group_remind local extras are cleared for every
                            // conversation that reaches this point.
                            if (dingtalkConversation.mConversation.hasUnreadAtMeMessage()) {
                                dingtalkConversation.mConversation.updateAtMeStatus(false);
                            }
                            if (! (dingtalkConversation.mConversation.localExtras() == null)) {
                                dingtalkConversation.mConversation.localExtras().remove("at_uid");
                                dingtalkConversation.mConversation.localExtras().remove("join_request_confirm");
                                dingtalkConversation.mConversation.localExtras().remove("unidentified_group_remind");
                            }
                            MainModuleInterface.getInstance().markConversationOpened(dingtalkConversation.mConversation.conversationId());
                        }
                    } else {
                        // With smart groups enabled the in-memory CategoryObject is reused;
                        // otherwise, or if none is cached, a new one is built from categoryType
                        // and categoryIndex.
                        CategoryObject categoryObject = null;
                        if (ImGrayUtil.isShowSmartGroupEnabled()) {
                            categoryObject = IMEngine.getIMService(CategoryService.class).getCategoryFromMemory(dingtalkConversation.categoryType);
                        }
                        if (categoryObject == null) {
                            categoryObject = new CategoryObject(dingtalkConversation.categoryType, dingtalkConversation.categoryIndex);
                        }
                        // A null categoryTitle becomes an empty title; here str only holds the
                        // title and is not used as a target.
                        if (dingtalkConversation.categoryTitle == null) {
                            str = "";
                        } else {
                            str = dingtalkConversation.categoryTitle;
                        }
                        categoryObject.title = str;
                        long j = dingtalkConversation.categoryType;
                        HashMap categoryArgs = new HashMap();
                        categoryArgs.put("catetype", String.valueOf(j));
                        TrackerManager.getInstance().ctrlClicked("chat_focus_mode_category_page", categoryArgs);
                        CategoryNavigator.openCategoryPage(this.fragment.getActivity(), categoryObject);
                    }
                }
            }
        }
    }
}
