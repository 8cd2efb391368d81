/*
 * Handles broadcasts for the open chat screen. onReceive reads the intent action, ignores
 * everything once the activity is destroyed, and runs the first matching branch of one if/else
 * chain. Most branches compare a conversation id, corp id or seed extra with the activity's own
 * state, so results meant for another chat or another chooser are dropped. Slower or view-bound
 * work is handed off: enterprise changes go to the activity's refresh handler, name-card and space
 * sends to new threads, scrolling to the main handler, and screenshots to a ScreenshotTask posted
 * on the anchor view.
 */
package com.alibaba.android.dingtalkim.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole
import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.telebase.TelConfInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.eventbus.EventButler
import com.alibaba.doraemon.performance.DDStringBuilderProxy
import com.alibaba.wukong.Callback
import com.amap.api.services.core.PoiItem
import unnamed.AppContextHolder3
import unnamed.ActivityUtils2
import unnamed.TrackerManager
import unnamed.NumberUtils
import unnamed.IntentExtras
import unnamed.StringUtils2
import unnamed.AppResources5
import unnamed.BubbleBackground
import unnamed.MentionFormatter
import unnamed.ScreenshotSource
import unnamed.EmotionCache
import unnamed.ImGrayUtil
import unnamed.ParcelableExtras
import unnamed.Logger4
import unnamed.ResourceUtils4
import unnamed.MainHandler6
import unnamed.CameraUriProvider
import unnamed.ConversationSource
import unnamed.MemberNameFetcher
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps the activity it serves as a public property. ScreenshotTask, ScreenshotOutputProcessor and
 * ScrollToBottomTask reach the activity back through this receiver.
 */
internal class ChatMsgReceiver(val chatActivity: ChatMsgActivity) : BroadcastReceiver() {

    /**
     * Branches are tested in order and only the first match runs. The file-picker, quick-send and
     * camera branches compare the action with strings the activity supplies rather than fixed
     * literals.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // This check comes before every branch, so no handler touches a destroyed activity's state
        // or views.
        if (chatActivity.isDestroyed) {
            return
        }
        if ("finish_chat" == action) {
            if (null != chatActivity.conversation) {
                val type = chatActivity.conversation!!.type()
                // Only a conversation whose type() is 1 closes on this broadcast; other types keep
                // the screen open.
                if (1 == type) {
                    chatActivity.finish()
                }
            }
        } else if ("com.workapp.choose.people.from.group.member" == action) {
            val identify = intent.getStringExtra("activity_identify")
            // All five conference identities follow the same path: store the chosen users, switch
            // to the returned conversation, then start the call through TelConfInterface.
            if ("ACTIVITY_IDENTIFY_CONFERENCE" == identify
                    || "ACTIVITY_IDENTIFY_TELE_CONFERENCE" == identify
                    || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE" == identify
                    || "ACTIVITY_IDENTIFY_VOIP_CONFERENCE" == identify
                    || "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD" == identify) {
                chatActivity.userIdentities = intent.getParcelableArrayListExtra("choose_user_identities")
                chatActivity.handleConversationSelected(intent.getStringExtra("conversation_id"))
                // Nothing is tracked or started when the chooser returned no users.
                if (null != chatActivity.userIdentities && chatActivity.userIdentities!!.size > 0) {
                    val stringBuilder = DDStringBuilderProxy.getDDStringBuilder()
                    // This builds a comma list with no trailing comma. For example, uids 11, 22
                    // and 33 give "11,22,33", which is then wrapped in braces as "{11,22,33}" for
                    // the tracking event.
                    for (i in 0 until chatActivity.userIdentities!!.size) {
                        stringBuilder.append(chatActivity.userIdentities!![i].uid)
                        if (i != chatActivity.userIdentities!!.size - 1) {
                            stringBuilder.append(",")
                        }

                    }
                    val uids = stringBuilder.toString()
                    val keyValues = HashMap<String, String>()
                    keyValues["uids"] = "{$uids}"
                    val inputData = Bundle()
                    inputData.putString("conversation_id", chatActivity.conversationId)
                    inputData.putBoolean("conference_from_home", false)
                    // Only the old video identity sets k_use_old_conf_engine. It then falls into
                    // the final else branch together with the plain video identity.
                    if ("ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD" == identify) {
                        inputData.putBoolean("k_use_old_conf_engine", true)
                    }
                    // Each identity reports its own tracking key before calling TelConfInterface.
                    // Tele and VoIP share the same call, and both video identities use
                    // cancelConfWithBundle.
                    if ("ACTIVITY_IDENTIFY_CONFERENCE" == identify) {
                        TrackerManager.getInstance().ctrlClicked("meeting_creat_from_group", keyValues)
                        TelConfInterface.getInstance().startConfWithMembers(chatActivity, chatActivity.userIdentities, inputData)
                    } else if ("ACTIVITY_IDENTIFY_TELE_CONFERENCE" == identify) {
                        TrackerManager.getInstance().ctrlClicked("chat_grouptelecall_button_ok_click", keyValues)
                        // The meeting module places a group phone call as the chat's voice call to them.
                        TelConfInterface.getInstance().removeConfForUsers(chatActivity, chatActivity.userIdentities, inputData)
                    } else if ("ACTIVITY_IDENTIFY_VOIP_CONFERENCE" == identify) {
                        TrackerManager.getInstance().ctrlClicked("chat_groupvoipcall_button_ok_click", keyValues)
                        TelConfInterface.getInstance().removeConfForUsers(chatActivity, chatActivity.userIdentities, inputData)
                    } else {
                        TrackerManager.getInstance().ctrlClicked("chat_groupvideocall_button_ok_click", keyValues)
                        TelConfInterface.getInstance().cancelConfWithBundle(chatActivity, chatActivity.userIdentities, inputData)
                    }
                }
            } else if ("ACTIVITY_IDENTIFY_AT" == identify) {
                // Only handle the result of the chooser this activity opened
                if (chatActivity.lastLoadTime == intent.getLongExtra("intent_key_at_seed", 0L)) {
                    chatActivity.userIdentities =
                            intent.getParcelableArrayListExtra("choose_user_identities")
                    // Chosen group roles are stored beside the chosen users before
                    // refreshMentionList runs.
                    chatActivity.groupRoles = intent.getParcelableArrayListExtra("choose_role_list")
                    chatActivity.refreshMentionList()
                }
            }
        } else if ("com.workapp.ding.settings" == action) {
            // Any ding-settings broadcast is taken here; this branch has no seed or conversation
            // check.
            chatActivity.userIdentities = intent.getParcelableArrayListExtra("choose_user_identities")
            chatActivity.handleConversationSelected(intent.getStringExtra("conversation_id"))
            val delay = intent.getIntExtra("ding_delay_time", 200)
            val dingNeedRemind = intent.getBooleanExtra("is_ding_need_remind", true)
            val remindUidList = ArrayList<Long>()
            // Every chosen uid except the signed-in user's is collected. If you pick only
            // yourself, the list stays empty and the ding_member_empty toast shows.
            for (i in chatActivity.userIdentities!!.indices) {
                if (chatActivity.userIdentities!![i].uid != AppContextHolder3.getInstance().account.currentUid) {
                    remindUidList.add(chatActivity.userIdentities!![i].uid)
                }
            }
            if (remindUidList.size == 0) {
                ActivityUtils2.showToast(AppResources5.string.ding_member_empty)
            }
        } else if ("com.workapp.conversation.title.CHANGED" == action) {
            val cid = intent.getStringExtra("cid")
            // The title is applied only when the broadcast names this conversation. A missing cid
            // or a missing conversation means the broadcast is ignored.
            if (null != cid && null != chatActivity.conversation && cid == chatActivity.conversation!!.conversationId()) {
                val title = intent.getStringExtra("conversation_title")
                chatActivity.conversationTitle = title
                chatActivity.updateTitle(title)
            }
        } else if ("com.workapp.CONVERSATION_ENTERPRISE_CHANGED" == intent.action) {
            val cid = intent.getStringExtra("cid")
            val isEnterpriseGroup = intent.getBooleanExtra("is_enterprise_group", false)
            // An empty or different cid is ignored. The UI change runs later on refreshHandler,
            // not inside onReceive.
            if (!TextUtils.isEmpty(cid) && cid == chatActivity.conversationId) {
                chatActivity.refreshHandler.post(EnterpriseChangedRunnable(this, isEnterpriseGroup))
            }
        } else if ("com.workapp.conversation.FORWARD" == action) {
            // Forward requests are served only while forwardEnabled is false.
            if (!chatActivity.forwardEnabled) {
                val seed = intent.getLongExtra("intent_key_menu_seed", 0L)
                // Mode 2 skips the seed check. Any other mode must carry the menu seed this
                // activity issued; for example, seed 0 from a missing extra is rejected unless
                // menuSeed is also 0.
                if (2 != IntentExtras.getIntExtra(intent, "intent_key_im_forward_mode", 0) && seed != chatActivity.menuSeed) {
                    return
                }
                val cid = intent.getStringExtra("conversation_id")
                val mid = intent.getStringExtra("message_id")
                val needToastSuccess =
                        intent.getBooleanExtra("show_forward_success_toast", true)
                val mediaId = intent.getStringExtra("media_id")
                val forwardBizType = intent.getStringExtra("forward_biz_type")
                val forwardAppendInfo = ParcelableExtras.getParcelable(intent, "forward_append_send_info") as ForwardAppendInfo?
                if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(mid)) {
                    // The string id is converted with 0L as the default passed to
                    // NumberUtils.parseLong.
                    val messageId = NumberUtils.parseLong(mid, 0L)
                    chatActivity.forwardMessage(messageId, cid, forwardAppendInfo, needToastSuccess, mediaId, forwardBizType)
                }
            }
        } else if ("com.workapp.msg.at" == action) {
            // Mentions are refused in four cases: there is no conversation, the conversation has
            // type 1 and ConversationUtils does not mark it as supporting @, or its tag is 7 or
            // 10.
            if (null == chatActivity.conversation
                    || (1 == chatActivity.conversation!!.type() && !ConversationUtils.isAtSupportedSingleChat(chatActivity.conversation))
                    || 7L == chatActivity.conversation!!.tag()
                    || 10L == chatActivity.conversation!!.tag()) {
                return
            }
            val inputEditText = chatActivity.inputBoard.sendMessageEditText
            val customGroupRole = intent.getParcelableExtra<CustomGroupRole>("group_role")
            // A role mention needs a positive id and a non-empty name. The role part and the user
            // part below are independent, so one broadcast can insert both.
            if (null != customGroupRole && customGroupRole.id > 0 && !TextUtils.isEmpty(customGroupRole.name)) {
                // The first name recorded for a role id is kept; a later broadcast with the same
                // id does not overwrite it.
                if (!chatActivity.atNameMap.containsKey(customGroupRole.id)) {
                    chatActivity.atNameMap[customGroupRole.id] = customGroupRole.name
                }
                val sb = SpannableString(MentionFormatter.format(customGroupRole.name))
                sb.setSpan(" ", sb.length - 1, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val index = inputEditText.selectionStart
                // A negative selectionStart means there is no cursor position, so the mention is
                // appended at the end; otherwise it goes in at the cursor.
                if (index < 0) {
                    inputEditText.append(sb)
                } else {
                    inputEditText.text.insert(index, sb)
                }
                chatActivity.refreshMentionCount()
            }
            // A user mention gets its display name asynchronously. The name scheme and org id are
            // passed to MemberNameFetcher, and UserIdentityCallback, wrapped by EventButler with
            // chatActivity, receives the result along with the edit text.
            val obj = intent.getSerializableExtra("user") as UserProfileObject?
            if (null != obj) {
                val atObj = UserIdentityObject.getUserIdentityObject(obj)
                if (null != atObj) {
                    val eventType = ConversationUtils.getNameScheme(chatActivity.conversation,
                            DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT)
                    val group = ConversationUtils.getOrgId(chatActivity.conversation)
                    val button = Doraemon.getArtifact("EVENTBUTLER") as EventButler
                    val callback = button.newCallback(
                            UserIdentityCallback(chatActivity, atObj, inputEditText),
                            Callback::class.java, chatActivity)
                    MemberNameFetcher.fetchName(chatActivity.conversationId, group, atObj.uid, eventType, callback)
                }
            }
        } else if ("com.workapp.msg.update" == action || "com.workapp.msg.sender.update" == action) {
            // Both message-update actions only refresh the adapter's messages; if there is no
            // adapter yet, nothing happens.
            if (null != chatActivity.chatAdapter) {
                chatActivity.chatAdapter!!.messageRefresher.refresh()
            }
        } else if ("action_emotion_reply_fail" == action) {
            // Only a failure for this conversation refreshes the list, shows the dialog and resets
            // this conversation's failure state in EmotionCache.
            if (TextUtils.equals(intent.getStringExtra("cid"), chatActivity.conversationId)) {
                if (null != chatActivity.chatAdapter) {
                    chatActivity.chatAdapter!!.messageRefresher.refresh()
                }
                ActivityUtils2.showDialog("", chatActivity.getString(AppResources5.string.dt_im_emotion_reply_fail))
                EmotionCache.InstanceHolder.getInstance().resetEmotionFail(chatActivity.conversationId)
            }
        } else if ("com.workapp.choose.people.from.contact" == action) {
            val users = intent.getParcelableArrayListExtra<UserIdentityObject>("choose_user_identities")
            val activityIdentify = intent.getStringExtra("activity_identify")
            // Only the first chosen contact is sent, and only when the chooser was opened with the
            // NAME_CARD identity.
            if (users != null && users.size > 0 && "ACTIVITY_IDENTIFY_NAME_CARD" == activityIdentify) {
                val user = users[0]
                if (user != null) {
                    val nd = NamecardDo()
                    nd.uid = user.uid
                    nd.name = user.nick
                    // The phone number is copied only when the user's source is 1; for other
                    // sources the card has no phone.
                    if (user.source == 1) {
                        nd.phone = user.mobile
                    }
                    nd.avatarMediaId = user.mediaId
                    // Sending runs on a new thread named third_msg, so onReceive does not wait for
                    // it.
                    ActivityUtils2.newThread("third_msg").start(ThirdPartyMsgRunnable(chatActivity, nd))
                }
            }
        } else if ("com.workapp.msg.send" == action) {
            val sendList = intent.getParcelableArrayListExtra<Parcelable>("msg_entity_list")
            val transferTo = intent.getStringExtra("space_statistic_key")
            val transferFrom = intent.getStringExtra("space_transfer_src")
            // The conversation's source is read on the receiving thread and passed to the worker
            // together with both transfer keys.
            val corpId = ConversationSource.getSrc(chatActivity.conversation)
            if (sendList != null) {
                    ActivityUtils2.newThread("third_msg")
                        .start(SpaceSendRunnable(chatActivity, sendList, transferTo, transferFrom, corpId))
            }
        } else if ("com.workapp.action.poi_info" == action) {
            // A positive seed that differs from menuSeed belongs to another screen. A missing or
            // zero seed is accepted.
            val chatSeedExt = IntentExtras.getLong(intent, "intent_key_seed", 0L)
            if (chatSeedExt > 0 && chatActivity.menuSeed != chatSeedExt) {
                return
            }
            val pi = intent.getParcelableExtra<PoiItem>("poi_info_key")
            if (null == pi) {
                return
            }
            // When location sharing is not allowed, the intent is dropped without any message.
            if (chatActivity.isLocationShareAllowed()) {
                // A coordinate extra of exactly 0.0, including a missing one, is replaced from the
                // POI's latLonPoint when that is present. For example, if map_longitude is absent
                // and the POI is at 120.1, 120.1 is sent.
                var longitude = intent.getDoubleExtra("map_longitude", 0.0)
                if (longitude == 0.0 && pi.latLonPoint != null) {
                    longitude = pi.latLonPoint.longitude
                }
                var latitude = intent.getDoubleExtra("map_latitude", 0.0)
                if (latitude == 0.0 && pi.latLonPoint != null) {
                    latitude = pi.latLonPoint.latitude
                }
                val filePath = intent.getStringExtra("location_image")
                chatActivity.chatMessageSender.sendLocation(filePath, latitude, longitude, pi.title)
            }
        } else if ("com.workapp.org.sync" == action) {
            // Org sync and employee change both just reload the conversation.
            chatActivity.refreshConversation()
        } else if ("com.workapp.org_employee_change" == action) {
            chatActivity.refreshConversation()
        } else if ("action_decrypt_msg_in_conversation" == action) {
            val cid = intent.getStringExtra("conversation_id")
            val corpId = intent.getStringExtra("corp_id")
            val conversationCid = ConversationUtils.getCorpId(chatActivity.conversation)
            // The adapter refreshes when either the conversation id or the corp id matches, and
            // only while getDecryptCount is above 0.
            if ((null != cid && null != chatActivity.conversation && cid == chatActivity.conversation!!.conversationId()
                            || null != corpId && corpId == conversationCid)
                    && chatActivity.getDecryptCount() > 0) {
                chatActivity.refreshAdapter()
            }
        } else if (chatActivity.getFilePickerPath() == action) {
            // The picked file URIs go to CameraUriProvider together with the conversation and the
            // message sender.
            val data = intent.extras!!.getParcelableArrayList<Parcelable>("choose_files_uris")
            CameraUriProvider.handle(chatActivity, chatActivity.conversation, chatActivity.chatMessageSender, data)
        } else if (chatActivity.getQuickSendPicKey() == action) {
            chatActivity.handleIntent(intent)
        } else if ("intent_key_back_to_chat_msg_activity_show_keyboard" == action) {
            chatActivity.showEmotionBoard2()
        } else if (null != chatActivity.cameraImageAction && chatActivity.cameraImageAction == action) {
            chatActivity.handleIntent(intent)
        } else if ("broad_cast_action_clear_manual" == action) {
            if (null == chatActivity.getChatDelegate()) {
                return
            }
            chatActivity.getChatDelegate()
            // Every entry is cleared from both the primary LRU cache and the secondary cache.
            val cacheHolder = chatActivity.getChatDelegate().imageCacheHolder
            cacheHolder.imageCache.lruCache.evictAll()
            cacheHolder.secondaryCache.evictAll()
        } else if (TextUtils.equals("action_msg_list_scroll_to", action)) {
            val cid = intent.getStringExtra("cid")
            if (null != chatActivity.conversation && TextUtils.equals(cid, chatActivity.conversation!!.conversationId())
                    && intent.getBooleanExtra("key_is_to_bottom", false)) {
                MainHandler6.getInstance().postDelayed(ScrollToBottomTask(this), 50L)
            }
        } else if (TextUtils.equals("intent_action_multiselect_screenshot", action)) {
            // The click is tracked before any check, so it is recorded even when no screenshot
            // follows.
            TrackerManager.getInstance().uploadClickPropsWithSpmD("chat_trans_screenshot_trans_click")

            if (chatActivity.anchorView == null) {
                return
            }
            val offset = chatActivity.chatListController.getExtraHeight()
            // The height is the anchor view's measured height plus the list controller's extra
            // height. A height of 0 captures nothing; 10000 or more, for example 9800 + 300 =
            // 10100, only shows the oversize warning.
            val height = chatActivity.anchorView!!.measuredHeight + offset
            if (height == 0) {
                return
            }
            if (height >= 10000) {
                DtToastTool.showWarning(ResourceUtils4.getString(AppResources5.string.dt_im_screenshot_height_oversize_tips), 0)
                return
            }
            val originAdapter = chatActivity.chatListController.processQueue
            if (originAdapter == null) {
                return
            }

            // The source is built first so that ScreenshotTask can deliver inputs into it. The
            // loading dialog is requested with a 500 ms delay.
            val screenshotSource = ScreenshotSource(ActivityUtils2.getSafeContext(chatActivity), height, chatActivity.avatarImage!!.background, BubbleBackground.getDefault())
            chatActivity.showLoadingDialogDelay(AppResources5.string.dt_im_screenshot_forward_generating_tips, 500L)
            chatActivity.updateTitleBarMenu(true)
            chatActivity.anchorView!!.invalidate()
            // ScreenshotTask runs later from the anchor view's message queue, not inside
            // onReceive.
            chatActivity.anchorView!!.post(ScreenshotTask(this, screenshotSource))
        } else
            if (intent.action == "intent_action_refresh_setting_red_dot") {
                chatActivity.refreshTitleBarMenu()
            } else if ("com.workapp.action.darkthemechange.notify.recreate" == intent.action) {
                // recreate is wrapped so that a failure is logged instead of escaping onReceive.
                try {
                    Logger4.log(ChatMsgActivity.TAG, StringUtils2.join(arrayOf("[onReceive]", "com.workapp.action.darkthemechange.notify.recreate", ":", "recreate")))
                    chatActivity.recreate()
                } catch (e: Exception) {
                    Logger4.log(ChatMsgActivity.TAG, StringUtils2.join(arrayOf("com.workapp.action.darkthemechange.notify.recreate", ":", e.toString())))
                }

            } else if ("action_group_nick_updated" == intent.action) {
                chatActivity.updateWaterMark()
            } else if ("exit_chat_activity" == intent.action) {
                // Exit tips show only when the rich-text feature is on and the broadcast names
                // this conversation.
                if (!ImGrayUtil.isRichTextFeatureEnabled()) {
                    return
                }

                val cid = intent.getStringExtra("conversation_id")
                if (!TextUtils.isEmpty(cid) && cid == chatActivity.conversationId) {
                    val tips = intent.getStringExtra("exit_activity_tips")
                    chatActivity.showExitTips(tips)
                }
            } else if (TextUtils.equals("dynamic_emotion_multi_skin_update", intent.action)) {
                val name = intent.getStringExtra("update_emotion_name")
                // Only an update for the emotion named "[OK]" redraws the whole adapter.
                if (TextUtils.equals(name, "[OK]") && chatActivity.chatAdapter != null) {
                    chatActivity.chatAdapter!!.notifyDataSetChanged()
                }
            }
    }


}
