package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;

import unnamed.ConversationChecker;
import unnamed.NumberUtils;

/**
 * Facts about a conversation read from what the server keeps on it.
 */
public class ConversationUtils {

    /** Most members a new group may be created with. */
    public static final int MAX_GROUP_MEMBERS = 500;

    /** Group type id 2 is an enterprise (org) group. */
    public static boolean isOrgGroupType(long typeId) {
        return typeId == 2L;
    }

    /** Group type id 13 is a cooperative group of several orgs. */
    public static boolean isCooperativeGroupType(long typeId) {
        return typeId == 13L;
    }

    /** Whether cooperative groups can be created. */
    public static boolean canCreateCooperativeGroup() {
        return com.alibaba.android.rimet.realm.RealmInterface.getInstance().getBoolean("cooperative_conversation", true);
    }

    /** How many members can be picked for the group (a new one when null). */
    public static int getPickableMemberCount(Conversation conversation) {
        return conversation == null ? MAX_GROUP_MEMBERS : Math.max(0, MAX_GROUP_MEMBERS - conversation.totalMembers());
    }

    /** The org of an enterprise group (its "id" extension), else 0. */
    /** The conversation's tag (its kind as the server marks it). */
    public static long getConversationTag(Conversation conversation) {
        return conversation.tag();
    }

    /** The gray switch the server names for a conversation's business (its "grayFlagKey" extension); "" for none. */
    public static String getGrayFlagKey(Conversation conversation) {
        String key = conversation == null ? null : conversation.extension("grayFlagKey");
        return key == null ? "" : key;
    }

    /** The org whose names the conversation's members are shown by (its own org; 0 for none). */
    public static long getNameScopeId(Conversation conversation) {
        return getOrgId(conversation);
    }

    public static long getOrgId(Conversation conversation) {
        return conversation == null ? 0L : NumberUtils.parseLong(conversation.extension("id"), 0L);
    }

    /** Mentions in a single chat: its one other person needs none, so single chats take no mentions. */
    public static boolean isAtSupportedSingleChat(Conversation conversation) {
        return false;
    }

    /**
     * A single chat shows its member by the single chat's scheme; a group by the normal group's, or an
     * org's group's (one with an org id) when it is one, for where the name is shown.
     */
    public static com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation,
            com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        if (conversation == null || conversation.type() != 2) {
            return com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME.CHAT_SINGLE;
        }
        String where = category == null ? "CHAT" : category.name();
        String kind = getOrgId(conversation) > 0 ? "_GROUP_ENTERPRISE" : "_GROUP_NORMAL";
        return com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME.valueOf(where + kind);
    }

    /** The owner turned off emotion replies under the group's messages (its "interactionDisabled" setting). */
    public static boolean isInteractionDisabled(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("interactionDisabled"));
    }

    /** A group run as topics: the server marks it with its "topic" extension. */
    public static boolean isTopicConversation(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && "1".equals(conversation.extension("topic"));
    }

    /** The business a conversation's notices are kept under: the conversation itself (its id), as the slash commands name it. */
    public static String getBizId(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }

    /** The conversation's id; null for no conversation. */
    public static String parseCid(Conversation conversation) {
        return conversation == null ? null : conversation.conversationId();
    }

    /** A plain group, of no org or other kind (tag 0). */
    public static boolean isNormalGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && conversation.tag() == 0L;
    }

    /** A group of an org: an enterprise group (tag 2) with its org id. */
    public static boolean isOrgGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && conversation.tag() == 2L && getOrgId(conversation) > 0;
    }

    /** An org group shows the authentication icon of its org. */
    public static boolean supportsAuthIcon(Conversation conversation) {
        return isOrgGroup(conversation);
    }

    /** The logo of an enterprise group. */
    public static int getEnterpriseLogoRes(Conversation conversation) {
        return conversation != null && conversation.tag() == 2L ? com.alibaba.android.rimet.R.drawable.im_enterprise_logo : 0;
    }

    /** The group's description (its "groupDesc" extension). */
    public static String getGroupDescription(Conversation conversation) {
        return conversation == null ? null : conversation.extension("groupDesc");
    }

    /** The owner hid the member count (the "hideMemberCount" extension). */
    public static boolean isMemberCountHidden(Conversation conversation) {
        return conversation != null && "true".equals(conversation.extension("hideMemberCount"));
    }

    /** Joining is paid or otherwise arranged on a page of its own (the "entryGroupMode" extension). */
    public static boolean needEntryGroupMode(Conversation conversation) {
        return conversation != null && !android.text.TextUtils.isEmpty(conversation.extension("entryGroupMode"));
    }

    public static boolean isAttendanceConversation(Conversation conversation) {
        return conversation != null && "attendance".equals(conversation.extension("bizType"));
    }

    /** A group that allows the signed-in person no changes. */
    public static boolean isRestrictedGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && ConversationChecker.isRestricted(conversation, null);
    }

    /** A group frozen by its org (the "frozen" extension): nothing can be sent in it. */
    public static boolean isFrozen(Conversation conversation) {
        return conversation != null && "true".equals(conversation.extension("frozen"));
    }

    /** The department of a department group (its "deptId" extension). */
    public static String getDeptId(Conversation conversation) {
        return conversation == null ? null : conversation.extension("deptId");
    }

    /** The tag stored for a one-to-one chat; none is stored here, which is 0. */
    public static int getOtoTagValue(String conversationId) {
        return 0;
    }

    public static long getPeerUid(String conversationId) {
        return getChatterUid(conversationId);
    }

    /** The uid of a single chat's other member: the uid in "uidA:uidB" that is not the current one; 0 if none. */
    public static long getChatterUid(String conversationId) {
        long self = unnamed.AppContextHolder3.getInstance().account.getCurrentUid();
        if (conversationId == null) {
            return 0L;
        }
        String[] parts = conversationId.split(":");
        if (parts.length != 2) {
            return 0L;
        }
        long a = parseLong(parts[0]);
        long b = parseLong(parts[1]);
        return a == self ? b : a;
    }

    /** Whether the id is a single chat's, "uidA:uidB". */
    public static boolean isSingleChat(String conversationId) {
        return conversationId != null && conversationId.split(":").length == 2;
    }

    /** The chatter uid of a single chat id, 0 for other ids. */
    public static long parseUid(String conversationId) {
        return getChatterUid(conversationId);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The org's name kept on an enterprise group (its "orgName" extension). */
    public static String getOrgName(Conversation conversation) {
        return conversation == null ? null : conversation.extension("orgName");
    }

    /** The org's corp id kept on an enterprise group (its "corpId" extension). */
    public static String getCorpId(Conversation conversation) {
        return conversation == null ? null : conversation.extension("corpId");
    }

    /** Members may not add each other as friends (the "addFriendForbidden" setting). */
    public static boolean isAddFriendForbidden(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("addFriendForbidden"));
    }

    /** Members may not chat alone with the owner and admins (the "singleChatWithAdminForbidden" setting). */
    public static boolean isPrivateChatToAdminForbidden(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("singleChatWithAdminForbidden"));
    }

    /** A group shared by several orgs (the cooperative group tag). */
    public static boolean isSharedGroup(Conversation conversation) {
        return conversation != null && conversation.type() == 2 && isCooperativeGroupType(conversation.tag());
    }

    /** An org's own group, which may follow the org's strict mode. */
    public static boolean supportsStrictMode(Conversation conversation) {
        return isOrgGroup(conversation);
    }

    /** An org's group of its own people (not shared with outsiders). */
    public static boolean isInternalGroup(Conversation conversation) {
        return isOrgGroup(conversation) && !"1".equals(conversation.extension("hasExternal"));
    }

    /** A group of an industry (the "industry" extension). */
    public static boolean isIndustryGroup(Conversation conversation) {
        return conversation != null && !android.text.TextUtils.isEmpty(conversation.extension("industry"));
    }

    /** Only the owner may disband a group that is still there. */
    public static boolean canDisband(Conversation conversation, com.alibaba.wukong.im.Member.RoleType roleType) {
        return conversation != null && conversation.type() == 2 && roleType == com.alibaba.wukong.im.Member.RoleType.MASTER
                && conversation.status() == Conversation.ConversationStatus.NORMAL;
    }

    /** Keeps the group's new description (its "groupDesc" setting). */
    public static void updateGroupDesc(Conversation conversation, String desc) {
        if (conversation != null) {
            conversation.updateExtension("groupDesc", desc, null);
        }
    }

    /** Files go straight into chats outside an org; an org's group transfers them to its space. */
    public static boolean shouldSendSpaceDirectly(Conversation conversation) {
        return getCorpId(conversation) == null;
    }

    /**
     * Whether the chat is a burn-after-reading (secret) one. No chat of the build is one: neither the
     * conversation nor the server marks it.
     */
    public static boolean isBurnChat(Conversation conversation) {
        return false;
    }

    /** Pictures of the chat may be liked; no file names a setting that allows it, so none is. */
    public static boolean allowsGoodLike(Conversation conversation) {
        return false;
    }

    /** The group's business kind (its "bizType" extension). */
    public static String getBizType(Conversation conversation) {
        return conversation == null ? null : conversation.extension("bizType");
    }

    /** The media id of the group's own icon (its "icon" extension, which a changed icon sets). */
    public static String getIconMediaId(Conversation conversation) {
        return conversation == null ? null : conversation.extension("icon");
    }

    /** The icon set by a member (the group's own icon), or null where the group shows its generated one. */
    public static String getCustomGroupIcon(Conversation conversation) {
        return getIconMediaId(conversation);
    }

    /** Most members a group may have (the "im" config's member limit, 500 by default). */
    public static int getMaxMemberCount(Conversation conversation) {
        return unnamed.GroupLimitConfig.GroupLimitConfigHolder.getInstance().memberLimit;
    }

    /** The owner set a member limit of the group's own. */
    public static boolean hasCustomMemberLimit(Conversation conversation) {
        return conversation != null && conversation.getMemberLimit() > 0;
    }

    /** The icon after the org's name: the enterprise logo of an org group. */
    public static int getOrgNameSuffixIconResId(Conversation conversation) {
        return isOrgGroup(conversation) ? getEnterpriseLogoRes(conversation) : 0;
    }

    /** The name of the org with the id, as the signed-in person's employments have it. */
    public static String getOrgName(String orgId) {
        com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee = com.alibaba.android.dingtalk.userbase.ContactInterface
                .getInstance().getOrgEmployeeExtension(NumberUtils.parseLong(orgId, 0L));
        return employee == null ? null : employee.orgName;
    }

    /** An org's group of its own people, where people outside the org are not offered. */
    public static boolean isLocalGroup(Conversation conversation) {
        return isInternalGroup(conversation);
    }

    /** An org group of one department (its "deptId" extension). */
    public static boolean isOrgDepartmentGroup(Conversation conversation) {
        return isOrgGroup(conversation) && !android.text.TextUtils.isEmpty(getDeptId(conversation)) && !"0".equals(getDeptId(conversation));
    }

    /** An org group of all its people: the group of its whole org, department 0. */
    public static boolean isOrgGlobalGroup(Conversation conversation) {
        return isOrgGroup(conversation) && "0".equals(getDeptId(conversation));
    }

    /** A group of no org (tag 0): people's own group. */
    public static boolean isPersonalGroup(Conversation conversation) {
        return isNormalGroup(conversation);
    }

    /** A restricted group (one that allows the signed-in person no changes) hands out no qr code. */
    public static boolean isQrCodeRestricted(Conversation conversation) {
        return isRestrictedGroup(conversation);
    }

    /** The page of the group's members. */
    public static void navToMemberPage(android.app.Activity activity, Conversation conversation) {
        android.os.Bundle ext = new android.os.Bundle();
        ext.putInt("choose_mode", 2);
        ext.putString("activity_identify", "activity_identify_show_member");
        ext.putString("conversation_id", conversation.conversationId());
        unnamed.AtSelectionLauncher.launch((android.content.Context) activity, ext);
    }

    /** A conversation in gray (under trial): neither the conversation nor the server marks one. */
    public static boolean isGrayConversation(Conversation conversation) {
        return false;
    }

    /** The id of the single chat of two people, "smallerUid:largerUid" as the server makes it. */
    public static String buildSingleConversationId(long uid1, long uid2) {
        return Math.min(uid1, uid2) + ":" + Math.max(uid1, uid2);
    }

    /**
     * Whether adding people to the group skips the enterprise prompt: for a group that is no org's
     * (nor a loaded conversation), there is no enterprise to tell of.
     */
    public static boolean shouldSkipAddMemberPrompt(com.alibaba.android.dingtalkim.base.model.DingtalkConversation conversation) {
        return conversation == null || !isOrgGroup(conversation.mConversation);
    }

    /**
     * Whether the group is a video meeting's chat group. No chat of the build is one: neither the
     * conversation nor the server marks it.
     */
    public static boolean isVideoConfGroup(Conversation conversation) {
        return false;
    }

    /** Whether the conversation's toolbar is barred whatever its switch says; no file names what bars it, so none is. */
    public static boolean isToolbarDisabled(Conversation conversation) {
        return false;
    }

    /** The OA assistant (tag 7) serves the members of an org: it is there while the person belongs to one. */
    public static boolean isOaAssistantAvailable(Conversation conversation) {
        return conversation != null && !unnamed.UserOrgManager.getOrgIds().isEmpty();
    }

    /** Why the person was removed from the group; the messaging server gives no reason, so the default. */
    public static String getKickoutReason(Conversation conversation, String defaultReason) {
        return defaultReason;
    }

    /** The other member of a single chat ("uidA:uidB"); a malformed id throws. */
    public static long getPeerIdFromConversationId(String conversationId) {
        long uid = getChatterUid(conversationId);
        if (uid <= 0) {
            throw new IllegalArgumentException("not a single chat: " + conversationId);
        }
        return uid;
    }

    /** The uid of the person a single chat is with; 0 for other chats. */
    public static long getUserIdFromConversationId(String conversationId) {
        return getChatterUid(conversationId);
    }

    /** A conversation that is no chat with another person: the person's own space. */
    public static boolean isSpecialConversation(Conversation conversation) {
        return isMySpaceConversation(conversation);
    }

    /** The person's chat with themself ("uid:uid"), their own space. */
    public static boolean isMySpaceConversation(Conversation conversation) {
        if (conversation == null || !isSingleChat(conversation.conversationId())) {
            return false;
        }
        String[] parts = conversation.conversationId().split(":");
        long self = unnamed.AppContextHolder3.getInstance().account.getCurrentUid();
        return parseLong(parts[0]) == self && parseLong(parts[1]) == self;
    }

    /** The link a message of the conversation leads to (its "scheme" extension, as a conversation's); null when none. */
    public static String getSchemeFromMessage(Conversation conversation, com.alibaba.wukong.im.Message message) {
        return message == null ? null : message.extension("scheme");
    }

    /** Whether the person joined the group lately and has not opened it; the messaging server marks none. */
    public static boolean isFirstJoinGroup(Conversation conversation) {
        return false;
    }

    /** The corp id of one of the person's orgs; null when the person is in no such org. */
    public static String getCorpId(long orgId) {
        return com.alibaba.android.user.contact.utils.UserUtils.getCorpId(
                com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getCurrentUserProfile(), orgId);
    }

    /** Whether the chat is listed under a secondary entrance (a sub conversation), not the main list. */
    public static boolean isSubConversation(Conversation conversation) {
        return conversation != null && unnamed.ConversationFilter2.isSecondaryEntrance(conversation.getEntranceId());
    }

    /** Whether a message of the chat can be made a DING: any chat but a burn-after-reading one. */
    public static boolean supportsDingAction(Conversation conversation) {
        return conversation != null && !isBurnChat(conversation);
    }

    /** Whether a message of the chat can be made a task or a calendar invitation: a single chat's. */
    public static boolean supportsSingleChatActions(Conversation conversation) {
        return conversation != null && isSingleChat(conversation.conversationId()) && !isBurnChat(conversation);
    }

    /** The uids of the members listed (a member without a user is left out). */
    public static java.util.List<Long> getUidList(java.util.List<com.alibaba.wukong.im.Member> members) {
        java.util.List<Long> uids = new java.util.ArrayList<Long>();
        if (members != null) {
            for (com.alibaba.wukong.im.Member member : members) {
                if (member != null && member.user() != null) {
                    uids.add(member.user().openId());
                }
            }
        }
        return uids;
    }

    /** Where a member's name is read: the conversation's id for a group, none for a single chat. */
    public static String getNameContext(Conversation conversation) {
        return conversation != null && conversation.type() == 2 ? conversation.conversationId() : null;
    }

    /** Shows the status the person's profile carries on the view; without one the view is hidden. */
    public static void updatePersonStatus(com.alibaba.android.dingtalkbase.widgets.PersonStatusView view,
                                          com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        com.alibaba.android.dingtalk.userbase.model.PersonStatusObject status
                = com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getPersonStatus(profile);
        if (status != null) {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().showPersonStatus(view,
                    com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject.toParamObject(status));
        } else if (view != null) {
            view.setText(null);
            view.setVisibility(android.view.View.GONE);
        }
    }

    /** The key of a business's cards on one screen (a card controller each): the business and the screen. */
    public static String buildBizType(String bizType, android.app.Activity activity) {
        return bizType + "_" + System.identityHashCode(activity);
    }
}
