package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the profile and settings pages of part user by their routes.
 */
public final class AvatarNavigator {

    private AvatarNavigator() {
    }

    public static void openUrl(android.content.Context activity, String url) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url);
    }

    /** Opens the url with the extras (none when null). */
    public static void openUrl(Activity activity, String url, final android.os.Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, new com.alibaba.doraemon.navigator.IntentRewriter() {
            @Override
            public android.content.Intent onIntentRewrite(android.content.Intent intent) {
                return extras == null ? intent : intent.putExtras(extras);
            }
        });
    }

    /** The font size page, beside the theme page of the settings. */
    public static void openFontSettings(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/settings/font.html");
    }

    /** Shows the avatar large, with the nick for one drawn from it. */
    public static void previewAvatar(Activity activity, String mediaId, String nick) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("media_id", mediaId);
        extras.putString("nick", nick);
        openUrl(activity, "https://qr.dingtalk.com/user/avatar_preview.html", extras);
    }

    /** The person's QR code card. */
    public static void openQrCodeCard(android.content.Context context) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/user/qrcode_card.html");
    }

    /** Lets the person pick a picture for the avatar; the activity gets it under the request code. */
    public static void openAvatarPicker(Activity activity, int requestCode) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode & 0xffff);
    }

    /** Opens the page of one of the person's orgs. */
    public static void openOrgInfo(Activity activity, com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject org) {
        if (org == null) {
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putLong("org_id", org.orgId);
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openOrgPage(activity, bundle);
    }

    /** Opens the management settings of an org the person manages. */
    public static void openOrgManage(Activity activity, com.alibaba.android.user.contact.homepage.OrganizationGroup group) {
        if (group == null) {
            return;
        }
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openOrgManageSetting(activity, group.orgId);
    }

    /** The editor of the person's own status; its page is in no file, so the request is logged. */
    public static void openPersonStatusEditor(Activity activity) {
        AppLogger.log("user_lg", "AvatarNavigator", "open person status editor");
    }

    /** The person's own profile, where it is edited: the own profile page. */
    public static void openProfileEdit(Activity activity, android.os.Bundle extras, boolean fromGuide, long uid) {
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openMyProfile(activity, extras);
    }

    /** The editor of the viewer's remark on a person; its page is in no file, so the request is logged. */
    public static void openRemarkEdit(Activity activity, com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, String remarkName, String uidCipher) {
        AppLogger.log("user_lg", "AvatarNavigator", "open remark edit " + (profile == null ? 0 : profile.uid));
    }

    /** The address of a person's profile page (UserProfileActivity), the path profile links name. */
    public static String getUserProfileUrl() {
        return "https://qr.dingtalk.com/page/profile";
    }

    public static void openPage(android.content.Context context, String url) {
        openUrl(context, url);
    }
}
