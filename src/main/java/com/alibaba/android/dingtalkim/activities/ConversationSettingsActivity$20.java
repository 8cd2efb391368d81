/*
 * Processes the result of a group member fetch for the settings screen. On success it walks the
 * members once and records the owner's id. It collects every other member's id into a list and the
 * counted admins' ids into a set, sets the signed-in user's owner and admin flags and current
 * role, then passes all three to onMembersLoaded. On failure it only commits a fault statistic,
 * and progress is ignored.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import unnamed.AppContextHolder3;
import unnamed.ConversationPermissions2;
import unnamed.CollectionUtils4;

final class ConversationSettingsActivity$20 implements Callback {
    final /* synthetic */ ConversationSettingsActivity outer;

    ConversationSettingsActivity$20(final ConversationSettingsActivity activity) {
        this.outer = activity;
    }

    @Override
    public final void onException(final String error, final String reason) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(11106);
    }

    @Override
    public final void onProgress(final Object data, final int progress) {
    }

    @Override
    public final void onSuccess(final Object o) {
        final List<Member> result = (List<Member>) o;
        // Nothing is updated when the list is empty or conversation info is missing, so earlier
        // memberIds and role fields keep their values.
        if (!CollectionUtils4.isEmpty((Collection) result) && this.outer.conversationInfo != null) {
            final ArrayList<Long> list = new ArrayList<Long>();
            // Stays 0 when no member has the MASTER role.
            long ownerId = 0L;
            final long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
            final HashSet<Long> set = new HashSet<Long>();
            for (final Member member : result) {
                if (member != null && member.user() != null) {
                    final long openId = member.user().openId();
                    // The owner is kept out of both the id list and the admin set; only ownerId
                    // and isGroupOwner come from it.
                    if (member.roleType() == Member.RoleType.MASTER) {
                        final ConversationSettingsActivity activity = this.outer;
                        boolean isOwner = false;
                        if (currentUid == openId) {
                            isOwner = true;
                        }
                        activity.isGroupOwner = isOwner;
                        ownerId = openId;
                    } else {
                        // Admins count only when the conversation is admin-only; otherwise an
                        // ADMIN member is just added to the list like anyone else.
                        boolean isAdmin = ConversationPermissions2.isAdminOnlyGroup(this.outer.conversationInfo.mConversation) && member != null && member.roleType() == Member.RoleType.ADMIN;
                        if (isAdmin) {
                            set.add(openId);
                            if (currentUid == openId) {
                                this.outer.isGroupAdmin = true;
                            }
                        }
                        list.add(Long.valueOf(openId));
                    }
                }
            }
            this.outer.memberIds = list;
            // Owner wins over admin; with neither flag set, currentRole is left as it was.
            if (this.outer.isGroupOwner) {
                this.outer.currentRole = Member.RoleType.MASTER;
            } else if (this.outer.isGroupAdmin) {
                this.outer.currentRole = Member.RoleType.ADMIN;
            }
            ConversationSettingsActivity.onMembersLoaded(this.outer, ownerId, list, set);
        }
    }
}
