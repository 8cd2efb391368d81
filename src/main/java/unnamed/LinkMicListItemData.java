/*
 * Builds the row models for a link-mic member list from four sources: online users, live members,
 * attending members and pending invitations. Each static factory returns null for null input, and
 * the two LiveMember factories also return null for members whose attend state is Leaved or
 * Kicked. The member and invitation factories look up the cached contact profile by the parsed
 * uid, and a found profile supplies the nick and avatar. isViewTypeChanged compares only viewType,
 * so a caller can tell whether an existing row needs a different layout.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.mcslive.LiveMember;

import java.util.ArrayList;
import java.util.List;

public class LinkMicListItemData {
    public int type;
    public int viewType;
    public long uid;
    public String nick;
    public String avatarMediaId;
    /**
     * Integer tag codes added in a fixed order by the factories; fromOnlineUser never allocates
     * this list, so it stays null for those rows.
     */
    public List<Integer> tags;
    /**是否打开了摄像头。*/
    public boolean cameraOpen;
    /**是否打开了麦克风。*/
    public boolean micOpen;
    public boolean selectable;

    /**
     * Copies only uid, nick and the support flag, with no profile lookup, so avatarMediaId and
     * tags stay null and the camera and mic flags stay false.
     */
    public static LinkMicListItemData fromOnlineUser(OnlineUserObject user) {
        if (user == null) {
            return null;
        }
        LinkMicListItemData itemData = new LinkMicListItemData();
        itemData.type = 0;
        itemData.viewType = 6;
        itemData.uid = user.uid;
        itemData.nick = user.nick;
        itemData.selectable = user.support;
        return itemData;
    }

    public static LinkMicListItemData fromLiveMember(LiveMember member) {
        if (member == null) {
            return  null;
        }
        // Members who have left or were kicked get no row at all, so callers must skip null
        // results.
        LiveMember.AttendState status = member.getAttendState();
        if (status == LiveMember.AttendState.Leaved || status == LiveMember.AttendState.Kicked) {
            return null;
        }
        LinkMicListItemData firstItemData = new LinkMicListItemData();
        firstItemData.tags = new ArrayList<>();

        firstItemData.type = 3;

        // The local user and other members get different view types, so the list can lay out the
        // own row differently.
        if (member.isSelf()) {
            firstItemData.viewType = 7;
        } else {
            firstItemData.viewType = 8;
        }
        // A uid that does not parse becomes 0, and that 0 is also used for the profile lookup
        // below.
        firstItemData.uid = IntParser.parseLong(member.getUid(), 0L);
        firstItemData.nick = member.getAgent().userNick;
        // When a cached profile exists its nick replaces the agent nick, even if the profile nick
        // is null; without a profile the avatar stays null.
        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfile(firstItemData.uid);
        if (userProfileObject != null) {
            firstItemData.nick = userProfileObject.nick;
            firstItemData.avatarMediaId = userProfileObject.avatarMediaId;
        }
        // Tags accumulate in this order (host 0, screen sharing 1, full screen 2), so a sharing
        // host in full screen gets [0, 1, 2].
        if (member.isHost()) {
            firstItemData.tags.add(0);
        }
        if (member.isScreenSharing()) {
            firstItemData.tags.add(1);
        }
        if (member.isFullScreen()) {
            firstItemData.tags.add(2);
        }
        firstItemData.cameraOpen = member.isCameraOpen();
        firstItemData.micOpen = member.isMicOpen();
        firstItemData.selectable = true;

        return firstItemData;
    }

    /**
     * Same data as fromLiveMember, but type and viewType come from the host flag and attend state
     * instead of from isSelf.
     */
    public static LinkMicListItemData fromAttendingMember(LiveMember member) {
        if (member == null) {
            return null;
        }
        LiveMember.AttendState status = member.getAttendState();
        if (status == LiveMember.AttendState.Leaved || status == LiveMember.AttendState.Kicked) {
            LogHelper.logLive("LinkMicMemberListItemData-", "fromLiveMember attendState=", status);
            return null;
        }
        LinkMicListItemData itemData = new LinkMicListItemData();
        itemData.tags = new ArrayList<>();
        // The host check wins over the state: a host always gets type 1 and viewType 3. A non-host
        // in Inviting gets tag 5, type 2 and viewType 1, and if also screen sharing ends with tags
        // [5, 1]. A non-host in any state other than the three listed keeps type and viewType at
        // 0.
        if (member.isHost()) {
            itemData.type = 1;
            itemData.viewType = 3;
        } else {
            switch (status) {
                case Active:
                    itemData.type = 1;
                    itemData.viewType = 4;
                    break;
                case Inviting:
                    itemData.tags.add(5);
                    itemData.type = 2;
                    itemData.viewType = 1;
                    break;
                case InviteFailed:
                    itemData.tags.add(3);
                    itemData.type = 1;
                    itemData.viewType = 5;
                    break;
            }
        }
        itemData.uid = IntParser.parseLong(member.getUid(), 0L);
        itemData.nick = member.getAgent().userNick;
        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfile(itemData.uid);
        if (userProfileObject != null) {
            itemData.nick = userProfileObject.nick;
            itemData.avatarMediaId = userProfileObject.avatarMediaId;
        }
        if (member.isHost()) {
            itemData.tags.add(0);
        }
        if (member.isScreenSharing()) {
            itemData.tags.add(1);
        }
        if (member.isFullScreen()) {
            itemData.tags.add(2);
        }
        itemData.cameraOpen = member.isCameraOpen();
        itemData.micOpen = member.isMicOpen();
        itemData.selectable = true;

        return itemData;
    }

    /**
     * Unlike the member factories, there is no agent nick to fall back on, so nick stays null when
     * no cached profile is found.
     */
    public static LinkMicListItemData fromInvitation(ApplyMember invitedMember) {
        if (invitedMember == null) {
            return null;
        }
        LinkMicListItemData itemData = new LinkMicListItemData();
        itemData.type = 2;
        itemData.viewType = 0;
        itemData.uid = IntParser.parseLong(invitedMember.mUid, 0L);
        UserProfileObject userProfileObject = ContactInterface.getInstance().getUserProfile(itemData.uid);
        if (userProfileObject != null) {
            itemData.nick = userProfileObject.nick;
            itemData.avatarMediaId = userProfileObject.avatarMediaId;
        }
        itemData.tags = new ArrayList<>(1);
        itemData.tags.add(4);
        return itemData;
    }

    /**
     * True when the other item is null or its viewType differs; the other fields are not compared.
     */
    public final boolean isViewTypeChanged(LinkMicListItemData itemData) {
        return itemData == null || viewType != itemData.viewType;
    }
}
