/*
 * Holds the state of one live session: its ids and conference credentials, the roster of linked
 * members, the pending apply members and the current layout. Apply-list changes go through
 * removeApplyMember or refreshApplyMembers, which assert they run on the main thread and then
 * notify every registered ApplyListChangeListener. setLayoutType notifies the
 * LayoutChangeListeners. The main-screen choice is stored as a uid, resolved against the roster on
 * demand, and the full-screen flag is moved from the previous member to the new one.
 */
package com.alibaba.android.mcslive.data;

import android.text.TextUtils;

import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ApplyMember;
import unnamed.CollectionUtils2;
import unnamed.LiveLinkMembers;
import unnamed.LiveOptions;

public final class LiveInfo {
   public String cid;
   public String liveUuid;
   public boolean uniformLive;
   public String confId;
   public String confToken;
   public String audioConfig;
   /**
    * Created in the constructor as a LiveLinkMembers and never replaced, since the field is final.
    */
   public final ILiveLinkMembers members;
   /**
    * Pending apply members; the methods below change this list on the main thread and then notify
    * applyListListeners.
    */
   public final List<ApplyMember> applyMembers;
   public final List<ApplyListChangeListener> applyListListeners;
   public final List<LiveInfo.LayoutChangeListener> layoutChangeListeners;
   /**
    * Stored as a uid rather than a member object, so getMainScreenMember looks it up in members on
    * every call.
    */
   public String mainScreenUid;
   public LiveInfo.LayoutType layoutType;

   public LiveInfo(LiveOptions options) {
      this.members = new LiveLinkMembers();
      this.applyMembers = new ArrayList();
      this.applyListListeners = new ArrayList();
      this.layoutChangeListeners = new ArrayList();
      // New sessions start in grid layout until setLayoutType is called.
      this.layoutType = LiveInfo.LayoutType.LAYOUT_GRID;
      if (options != null) {
         // Business types 1 and 2 give the local member role 2 at construction; other types, and a
         // null options, leave the role untouched.
         if (options.bizType == 2 || options.bizType == 1) {
            this.members.getSelf().setRole(2);
         }

      }
   }

   public final void setLiveIds(String cid, String liveUuid) {
      this.cid = cid;
      this.liveUuid = liveUuid;
   }

   /**
    * Removes the first apply member whose mUid equals uid, compared with TextUtils.equals so a
    * null uid matches a member with a null mUid.
    */
   public final void removeApplyMember(final String uid) {
      LiveEngine.assertMainThread("LiveInfo-removeApplyMember");
      Iterator applyMembers = this.applyMembers.iterator();

      while(applyMembers.hasNext()) {
         ApplyMember applyMember = (ApplyMember)applyMembers.next();
         if (TextUtils.equals(uid, applyMember.mUid)) {
            LiveEngine.traceLog(new Object[]{"[mcs] removeApplyMember: uid=", uid});
            // Removal goes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            applyMembers.remove();
            List<ApplyMember> removed = new ArrayList(1);
            removed.add(applyMember);
            // Listeners hear the single-element removal before the full-list change, matching the
            // order used by refreshApplyMembers.
            this.notifyApplyMemberRemoved(removed);
            this.notifyApplyListChange();
            // Stops after the first match, so a later entry with the same uid stays in the list.
            break;
         }
      }

   }

   /**
    * Reconciles applyMembers with the new list. The diff callbacks append reported additions and
    * drop reported removals, while also recording them in added and removed. Listeners then get
    * removals first, additions second, and finally the whole list.
    */
   public final void refreshApplyMembers(final List<ApplyMember> applyMemberList) {
      LiveEngine.assertMainThread("LiveInfo-refreshApplyMembers");
      final List<ApplyMember> added = new LinkedList();
      final List<ApplyMember> removed = new LinkedList();
      AlgorithmUtils.diff(this.applyMembers, applyMemberList, new AlgorithmUtils.DiffCallback<ApplyMember>() {
         public final void onAdd(List<ApplyMember> addDiff) {
            added.addAll(addDiff);
            LiveInfo.this.applyMembers.addAll(addDiff);
         }

         public final void onRemove(List<ApplyMember> removeDiff) {
            removed.addAll(removeDiff);
            LiveInfo.this.applyMembers.removeAll(removeDiff);
         }
      });
      if (!CollectionUtils2.isEmpty(removed)) {
         this.notifyApplyMemberRemoved(removed);
      }

      if (!CollectionUtils2.isEmpty(added)) {
         this.notifyApplyMemberAdded(added);
      }

      // Fires even when the diff found no change, so listeners always receive the current list
      // after a refresh.
      this.notifyApplyListChange();
   }

   private void notifyApplyListChange() {
      Iterator iterator = this.applyListListeners.iterator();

      while(iterator.hasNext()) {
         ApplyListChangeListener listener = (ApplyListChangeListener)iterator.next();
         // Each listener gets its own ArrayList copy, so changes a listener makes to its list do
         // not reach applyMembers or the other listeners.
         listener.onApplyListChange(new ArrayList(this.applyMembers));
      }

   }

   private void notifyApplyMemberAdded(List<ApplyMember> addedList) {
      Iterator iterator = this.applyListListeners.iterator();

      while(iterator.hasNext()) {
         ApplyListChangeListener listener = (ApplyListChangeListener)iterator.next();
         // All listeners receive the same addedList instance.
         listener.onApplyMemberAdd(addedList);
      }

   }

   private void notifyApplyMemberRemoved(List<ApplyMember> removedList) {
      Iterator iterator = this.applyListListeners.iterator();

      while(iterator.hasNext()) {
         ApplyListChangeListener listener = (ApplyListChangeListener)iterator.next();
         listener.onApplyMemberRemoved(removedList);
      }

   }

   private void notifyLayoutChange() {
      Iterator iterator = this.layoutChangeListeners.iterator();

      while(iterator.hasNext()) {
         LayoutChangeListener listener = (LayoutChangeListener)iterator.next();
         // Only main-screen and grid layouts reach listeners; LAYOUT_PIC_IN_PIC, LAYOUT_SPEAKER
         // and a null layout notify no one.
         if (this.layoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
            listener.onMainScreen(this.getMainScreenMember());
         } else if (this.layoutType == LiveInfo.LayoutType.LAYOUT_GRID) {
            listener.onGrid();
         }
      }

   }

   /**
    * Notifies even if the type is unchanged.
    */
   public final void setLayoutType(LiveInfo.LayoutType layoutType) {
      this.layoutType = layoutType;
      this.notifyLayoutChange();
   }

   /**
    * An unknown uid only logs, leaving mainScreenUid and every full-screen flag as they were.
    * Otherwise the previous member's flag is cleared before the new one is set, so picking the
    * current main member again ends with its flag true.
    */
   public final void setMainScreenMember(String uid) {
      LiveMember member = this.members.getMemberByUid(uid);
      if (member == null) {
         LiveEngine.traceLog("LiveInfo-", "setMainScreenMember could not find member=", uid);
      } else {
         // Must be read before mainScreenUid is overwritten, or the previous member could not be
         // found to clear its flag.
         LiveMember preScreenMember = this.getMainScreenMember();
         if (preScreenMember != null) {
            preScreenMember.setIsFullScreen(false);
         }

         this.mainScreenUid = uid;
         member.setIsFullScreen(true);
      }
   }

   public final void setScreenSharing(String uid, boolean state) {
      LiveMember member = this.members.getMemberByUid(uid);
      if (member != null) {
         member.setIsScreenSharing(state);
      }

   }

   /**
    * A null or empty mainScreenUid gives null without querying members.
    */
   public final LiveMember getMainScreenMember() {
      return TextUtils.isEmpty(this.mainScreenUid) ? null : this.members.getMemberByUid(this.mainScreenUid);
   }

   public final String toString() {
      // mConfEndCode is always printed as 0.
      return "LiveInfo{mCid='" + this.cid + '\'' + ", mLiveUuid='" + this.liveUuid + '\'' + ", mIsUniformLive=" + this.uniformLive + ", mConfId='" + this.confId + '\'' + ", mConfToken='" + this.confToken + '\'' + ", mAudioConfig='" + this.audioConfig + '\'' + ", mConfEndCode=" + 0 + ", mLayoutType=" + this.layoutType + '}';
   }

   public static enum LayoutType {
      LAYOUT_PIC_IN_PIC(-1),
      LAYOUT_GRID(0),
      LAYOUT_SPEAKER(1),
      LAYOUT_MAIN_SCREEN(2);

      int value;

      private LayoutType(int value) {
         this.value = value;
      }

      public final int getValue() {
         return this.value;
      }

      /**
       * Inverse of getValue for the four defined values; anything else falls back to grid, so
       * fromInteger(3) returns LAYOUT_GRID.
       */
      public static LiveInfo.LayoutType fromInteger(int value) {
         switch (value) {
            case -1:
               return LAYOUT_PIC_IN_PIC;
            case 0:
               return LAYOUT_GRID;
            case 1:
               return LAYOUT_SPEAKER;
            case 2:
               return LAYOUT_MAIN_SCREEN;
            default:
               return LAYOUT_GRID;
         }
      }
   }

   /**
    * No-op implementation of all three callbacks, letting a subclass override only the ones it
    * needs.
    */
   public static class EmptyApplyListChangeListener implements LiveInfo.ApplyListChangeListener {
      @Override
      public void onApplyListChange(List<ApplyMember> list) {

      }

      public void onApplyMemberAdd(List<ApplyMember> addedList) {
      }

      public void onApplyMemberRemoved(List<ApplyMember> list) {
      }
   }

   /**
    * onMainScreen receives getMainScreenMember, which may be null when no main screen uid is set
    * or it is not found.
    */
   public interface LayoutChangeListener {
      void onGrid();

      void onMainScreen(LiveMember member);
   }

   /**
    * onApplyListChange gets a copy of the whole list, while the other two get only the entries
    * that changed.
    */
   public interface ApplyListChangeListener {
      void onApplyListChange(List<ApplyMember> list);

      void onApplyMemberAdd(List<ApplyMember> list);

      void onApplyMemberRemoved(List<ApplyMember> list);
   }
}
