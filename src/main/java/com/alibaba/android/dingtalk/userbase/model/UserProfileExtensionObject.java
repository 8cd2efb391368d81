package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * A user's profile with its extension, on the client.
 */
public class UserProfileExtensionObject extends UserProfileObject {

    /** The codes of the person's role tags ("edu_teacher", "edu_guardian", ...); null when none are known. */
    public java.util.List<String> tagCodes;

    /** Whether a mail account is bound to the email. */
    public boolean mIsEmailBind;

    /** Whether the person has filled in the profile that sign-up asks for (a name). */
    public boolean isDataComplete;

    /** The viewer's friend request with the person, if any. */
    public FriendRequestObject friendRequestObject;

    /** The person's places in organisations. */
    public java.util.List<OrgEmployeeExtensionObject> orgEmployees;

    /** The mail address the person signs in with. */
    public String accountEmail;
    /** The person's uid as the ciphered text links carry. */
    public String uidCipher;
    /** The person's work phone number, if the work phone card is on. */
    public String workMobile;
    public String dingTalkId;
    /** Whether the person may still choose their id. */
    public boolean mAllowChangeDingTalkId;
    public java.util.List<com.alibaba.android.dingtalk.userbase.idl.SimpleOrgInfoModel> familyOrgInfos;

    /** The user's rights; a rise of their level is announced. */
    public UserOverageObject userOverageObject;
    public CardObject card;
    /** A profile of which the server sent only part (an org's view); its extensions come from the last one. */
    public boolean partial;
    /** The dynamic card's config. */
    public String dynamicUI;
    public UserRelationObject relationObject;

    /** The profile's extension as the server last sent it. */
    public java.util.Map<String, String> extension;

    /**
     * Takes the profile's extension values (those of its settings, as UserSettingUtils reads them)
     * from the extension.
     */
    public static void processExtension(java.util.Map<String, String> extension, UserProfileExtensionObject object) {
        if (object == null) {
            return;
        }
        object.extensionMap = extension == null ? null : new java.util.HashMap<String, String>(extension);
    }

    /** Takes the extensions of the previous profile that a partial one lacks. */
    public void copyExtensions(UserProfileExtensionObject previous) {
        if (previous == null) {
            return;
        }
        if (card == null) card = previous.card;
        if (dynamicUI == null) dynamicUI = previous.dynamicUI;
        if (relationObject == null) relationObject = previous.relationObject;
        if (friendRequestObject == null) friendRequestObject = previous.friendRequestObject;
    }


    public static UserProfileExtensionObject fromIDLModel(UserProfileExtensionModel model) {
        if (model == null) {
            return null;
        }
        UserProfileExtensionObject object = new UserProfileExtensionObject();
        UserProfileObject profile = UserProfileObject.fromIDLModel(model.userProfileModel);
        if (profile != null) {
            object.uid = profile.uid;
            object.nick = profile.nick;
            object.avatarMediaId = profile.avatarMediaId;
            object.mobile = profile.mobile;
            object.stateCode = profile.stateCode;
            object.email = profile.email;
            object.ver = profile.ver;
            object.personStatus = ((UserProfileExtensionObject) profile).personStatus;
        }
        if (model.orgEmployees != null) {
            object.orgEmployees = new java.util.ArrayList<OrgEmployeeExtensionObject>();
            for (com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel employee : model.orgEmployees) {
                object.orgEmployees.add(OrgEmployeeExtensionObject.fromIDLModel(employee));
            }
        }
        return object;
    }

    /** Converts and hands the profile to the listener; a model that can't be read is reported. */
    public static void fromIDLModelSafe(UserProfileExtensionModel model, ApiEventListener<UserProfileExtensionObject> listener) {
        UserProfileExtensionObject object;
        try {
            object = fromIDLModel(model);
        } catch (RuntimeException e) {
            listener.onException("-1", e.getMessage());
            return;
        }
        listener.onDataReceived(object);
    }

    /** Whether the person calls over the program's own SIM card; nobody has one here. */
    public boolean isDingSimCard() {
        return false;
    }

    /** The person's status, when the profile carries one. */
    public PersonStatusObject personStatus;

    /** The person's real-name certification, when the profile carries it. */
    public AlipayCertifyInfoObject alipayCertifyInfoObject;

    /** What the viewer noted on the person (tags, business description). */
    public MarkObject markObject;

    /** Whether the person is a customer of the viewer's org. */
    public MixCrmCustomerObject mixCrmCustomerObject;
}
