/*
 * Contract for the roster of members linked into a live session. It exposes the local member and
 * lets callers add, insert at an index, remove, look up and filter members by uid, pid or a Filter
 * predicate. Server user models feed into it, it can be reordered by an id list, and it takes
 * listeners for membership and sort changes.
 */
package com.alibaba.android.mcslive.data;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.List;

public interface ILiveLinkMembers {
   LiveMember getSelf();

   int getActiveMemberCount();

   void addMember(LiveMember member);

   void removeMember(LiveMember member);

   boolean contains(LiveMember member);

   LiveMember getMember(String uid, String pid);

   LiveMember getMemberByUid(String uid);

   LiveMember getMemberByPid(String pid);

   /**
    * Returns one member for the filter, whereas getMembers collects every member the filter
    * accepts.
    */
   LiveMember getFirstMatchedMember(Filter<LiveMember> filter);

   List<LiveMember> getMembers(Filter<LiveMember> filter);

   void handleUserModel(LinkMicConfUserModel model);

   void handleUserModelList(List<LinkMicConfUserModel> models);

   void addMember(LiveMember member, int index);

   void sortList(List<Long> order);

   void addMemberListener(ILiveSession.MemberListener listener);

   void removeMemberListener(ILiveSession.MemberListener listener);

   void addMemberSortListener(ILiveSession.MemberSortListener listener);

   void removeMemberSortListener(ILiveSession.MemberSortListener listener);
}
