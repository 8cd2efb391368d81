/*
 * Holds the mutable state of one profile card: identifiers, fetched response objects, load flags
 * and visibility switches. Helpers derive friendship, self view, shared org, display name and the
 * profile URL from them. Fields are public and unsynchronized; the cache runnables read uid, orgId
 * and staffId and write or check profilePageResponse and isRpcReady. getPrimaryOrgEmployee
 * reorders userProfileExtension.orgEmployees in place, and resolveProfileUrl relies on its result.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalk.userbase.model.resume.UserResumeObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;
import com.alibaba.android.user.model.CustomerRelationObject;
import com.alibaba.android.user.profile.dynamic.repository.model.DynamicExtraData;
import com.alibaba.android.user.profile.v2.UserInfoItemObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserProfileState {
    public UserResumeObject resumeObject;
    public DynamicExtraData dynamicExtraData;
    public Map<String, DynamicExtraData> dynamicExtraMap;
    public InterconnectExtensionModel interconnectExtension;
    public UserProfileExtensionObject userProfileExtension;
    /**
     * Compared with userProfileExtension by isSelf and hasSameOrg.
     */
    public UserProfileExtensionObject currentUserProfileExtension;
    public UserProfilePageResponseObject profilePageResponse;
    public CardUserObject cardUser;
    public long uid;
    public String staffId;
    public long orgId;
    public String mobileNumber;
    public String avatarUrl;
    public String signature;
    public String defaultName;
    public String remarkName;
    public String interconnectCode;
    public String interconnectDomain;
    public String uidCipher;
    public String cardToken;
    public String corpIdText;
    public String corpName;
    public String interconnectSource;
    public String remarkSource;
    public boolean isBlocked;
    public boolean isFriendFlag;
    public boolean isContactFlag;
    /**
     * Starts true, unlike the other flags.
     */
    public boolean isDefaultVisible = true;
    /**
     * Read from a config flag once, when the state is constructed.
     */
    public boolean isForbiddenAddFriendVisible = ConfigFlags.getBoolean("enable_member_info_visible_when_forbidden_add_friend_android");
    public long lastUpdateTime;
    public boolean isDataReady;
    /**
     * When set, UserProfileCardCache$2 skips or discards the cached card.
     */
    public boolean isRpcReady;
    public boolean isRemoteLoaded;
    public boolean isLoading;
    public boolean isOrgMember;
    public boolean isInterconnected;
    public boolean isCurrentUserCard;
    public boolean isFromLongPressDialog;
    public UserInfoItemObject userInfoItem;
    public UserInfoItemObject extraUserInfoItem;
    public int primaryOrgIndex = -1;
    public CustomerRelationObject customerRelation;
    public ArrayList<OrgEmployeeExtensionObject> orgEmployees;
    public boolean isResumeLoaded;
    public int friendSourceValue;
    public String profileUrl;
    public boolean hasProfileUrl;
    public boolean canShowMobile;
    public boolean canShowNickName;
    public boolean canShowEmail;
    public boolean canShowPhone;
    public boolean isTemplateReady;
    public String nullableText = null;
    public boolean hasExtraFlagY = false;
    public boolean hasExtraFlagZ = false;
    public boolean hasExtraFlagAc = false;
    public Map<Long, String> nickByOrgMap = new HashMap<>();
    public boolean hasExtraFlagAe = false;
    public List<ProfileTagObject> tagList;
    public boolean hasCardToken;
    public FriendRequestObject.FriendRequestStatus friendRequestStatus;
    public FriendRequestObject.FriendRequestSource friendRequestSource;
    public int friendRequestCount;
    public com.alibaba.android.dingtalk.userbase.model.CardObject card;
    /** External contacts are off for the viewer (their org forbids them). */
    public boolean isExternalDisabled;
    /** The person is in the viewer's phone contacts, so a message may be sent. */
    public boolean staffIdRaw;


    /**
     * When cardUser is present its friendStatus alone decides (1 means friend), even if the
     * extension shows an accepted request.
     */
    public final boolean isFriend() {
        if (this.cardUser != null) {
            return this.cardUser.friendStatus == 1;
        } else if (this.userProfileExtension == null || this.userProfileExtension.friendRequestObject == null || this.userProfileExtension.friendRequestObject.status != FriendRequestObject.FriendRequestStatus.ACCEPTED) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean hasInterconnect() {
        return this.interconnectExtension != null;
    }

    /**
     * Needs both extensions and compares their uids; either being null gives false.
     */
    public final boolean isSelf() {
        return (this.currentUserProfileExtension == null || this.userProfileExtension == null || this.userProfileExtension.uid != this.currentUserProfileExtension.uid) ? false : true;
    }

    /**
     * Chooses the name in this order: alias when not viewing oneself; defaultName while the
     * extension's data is incomplete; the card user's name; remarkName when status is 1 or 3 or
     * the user is inactive; else the trimmed nick, or "" when none. Example: nick " Ann " with
     * status 2 and active gives "Ann"; with status 1 and remarkName "R" gives "R".
     */
    public final String getDisplayName() {
        if (!isSelf() && this.userProfileExtension != null && !TextUtils.isEmpty(this.userProfileExtension.alias)) {
            return this.userProfileExtension.alias;
        }
        if (this.userProfileExtension != null && !this.userProfileExtension.isDataComplete && !TextUtils.isEmpty(this.defaultName)) {
            return this.defaultName;
        }
        if (this.cardUser != null && !TextUtils.isEmpty(this.cardUser.name)) {
            return this.cardUser.name;
        }
        String displayName = "";
        if (this.userProfileExtension != null) {
            if (!TextUtils.isEmpty(this.userProfileExtension.nick)) {
                displayName = this.userProfileExtension.nick.trim();
            }
            // isActive goes through NumberUtils.toBoolean with a fallback of true. This branch
            // runs only with an extension present, so without one and without cardUser the result
            // is "".
            if ((this.userProfileExtension.status == 1 || this.userProfileExtension.status == 3 || !NumberUtils.toBoolean(this.userProfileExtension.isActive, true)) && !TextUtils.isEmpty(this.remarkName)) {
                return this.remarkName;
            }
        }
        return displayName;
    }

    public final boolean isFromLocalContact() {
        return this.friendSourceValue == FriendRequestObject.FriendRequestSource.LOCAL_CONTACT.getValue();
    }

    public final String getNickV2() {
        return (this.userProfileExtension == null || TextUtils.isEmpty(this.userProfileExtension.nickV2)) ? "" : this.userProfileExtension.nickV2;
    }

    /**
     * Needs both switches, a local-contact friend source and a non-empty nickV2.
     */
    public final boolean shouldShowNickV2() {
        boolean showNickV2 = ConfigFlags.isSwitchOn("enable_mobile_contact_nickv2_android") && isFromLocalContact() && !TextUtils.isEmpty(getNickV2());
        return ConfigFlags.isNickV2Enabled() && showNickV2;
    }

    /**
     * Before the extension is loaded the mobile number is shown. Afterwards it needs canShowPhone
     * and a stranger: not self, not a friend, and no shared org.
     */
    public final boolean shouldShowMobile() {
        if (this.userProfileExtension == null) {
            return true;
        }
        return this.canShowPhone && !isSelf() && !isFriend() && !hasSameOrg();
    }

    /**
     * Unlike shouldShowMobile, this does not check isSelf.
     */
    public final boolean shouldShowEmail() {
        if (this.userProfileExtension == null) {
            return true;
        }
        return this.canShowEmail && !isFriend() && !hasSameOrg();
    }

    /**
     * Compares every pair of org employees, skipping null entries, so the cost grows with the
     * product of the two list sizes. Either list being null or empty gives false.
     */
    public final boolean hasSameOrg() {
        if (this.userProfileExtension == null || this.userProfileExtension.orgEmployees == null || this.userProfileExtension.orgEmployees.isEmpty()) {
            Logger8.log("[false]mUserProfileExtensionObject is null or orgEmployees is empty");
            return false;
        } else if (this.currentUserProfileExtension == null || this.currentUserProfileExtension.orgEmployees == null || this.currentUserProfileExtension.orgEmployees.isEmpty()) {
            Logger8.log("[false]mCurrentUserProfileExtensionObject is null or orgEmployees is empty");
            return false;
        } else {
            for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : this.userProfileExtension.orgEmployees) {
                if (orgEmployeeExtensionObject != null) {
                    for (OrgEmployeeExtensionObject currentUserOrgEmployee : this.currentUserProfileExtension.orgEmployees) {
                        if (currentUserOrgEmployee != null && orgEmployeeExtensionObject.orgId == currentUserOrgEmployee.orgId) {
                            Logger8.log("[true]has same org");
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the first org employee. When orgId is positive and the first entry does not match
     * it, the matching entry is moved to the front of the list. Example: orgs [A(1), B(5)] with
     * orgId 5 makes the list [B, A] and returns B. With no match the original first entry is
     * returned, which may be null.
     */
    public final OrgEmployeeExtensionObject getPrimaryOrgEmployee() {
        if (this.userProfileExtension == null || CollectionUtils2.isEmpty((Collection) this.userProfileExtension.orgEmployees)) {
            return null;
        }
        OrgEmployeeExtensionObject orgEmployeeExtensionObject = this.userProfileExtension.orgEmployees.get(0);
        if (this.orgId > 0L && (orgEmployeeExtensionObject == null || orgEmployeeExtensionObject.orgId != this.orgId)) {
            for (int i = 0; i < this.userProfileExtension.orgEmployees.size(); i++) {
                OrgEmployeeExtensionObject candidate = this.userProfileExtension.orgEmployees.get(i);
                if (candidate != null && this.orgId == candidate.orgId) {
                    // The list is changed in place, so later calls, and anyone iterating
                    // orgEmployees, see the matched org first.
                    OrgEmployeeExtensionObject remove = this.userProfileExtension.orgEmployees.remove(i);
                    this.userProfileExtension.orgEmployees.add(0, remove);
                    return remove;
                }
            }
            return orgEmployeeExtensionObject;
        }
        return orgEmployeeExtensionObject;
    }

    public final void resolveProfileUrl() {
        // Reset first, so a failed resolution never leaves an earlier true behind. profileUrl
        // itself keeps its old text.
        this.hasProfileUrl = false;
        if (this.userProfileExtension == null || !ContactSwitches.profileInnerWebViewForRealmEnabled() || hasInterconnect()) {
            return;
        }
        OrgEmployeeExtensionObject primaryOrgEmployee = getPrimaryOrgEmployee();
        long primaryOrgId = primaryOrgEmployee != null ? primaryOrgEmployee.orgId : 0L;
        // The URL is built only when the primary org is positive and equals the realm's current
        // org.
        if (primaryOrgId <= 0L || primaryOrgId != RealmInterface.getInstance().getCurrentOrgId()) {
            return;
        }
        String urlTemplate = RealmInterface.getInstance().getConfigValue("profile_content_url", null);
        if (UserUtils.isValidUrl(urlTemplate)) {
            String staffIdValue = "";
            String corpId = (primaryOrgEmployee.orgDetail == null || TextUtils.isEmpty(primaryOrgEmployee.orgDetail.corpId)) ? "" : primaryOrgEmployee.orgDetail.corpId;
            if (!TextUtils.isEmpty(primaryOrgEmployee.orgStaffId)) {
                staffIdValue = primaryOrgEmployee.orgStaffId;
            }
            // Both placeholders are replaced by value, with missing parts becoming "". Example:
            // template "p/${corpId}/${staffId}" with corpId "c1" and staff id "s9" gives
            // "p/c1/s9".
            this.profileUrl = urlTemplate.replace("${corpId}", corpId).replace("${staffId}", staffIdValue);
            this.hasProfileUrl = true;
        }
    }

    /** The person's nick in the chat the profile was opened from. */
    public String groupNick;

    /** The person does not take friend requests. */
    public boolean forbiddenAddFriend;
}
