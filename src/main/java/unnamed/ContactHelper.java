/*
 * Static helpers over the contact service singleton: they open contact pages and profiles, read
 * org facts from the current user's cached profile, and run two async lookups. isOrgAdmin and
 * getOrgName scan the same list of employee entries on the current profile, and
 * showOrgMainAdminInfo uses getOrgName to fill its dialog. showOrgMainAdminInfo shows a progress
 * indicator before its request, and each callback that ends the request hides it. fetchUserNick
 * posts its result to the main thread, while failures reach the caller on the thread the service
 * uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.LiveResources.AppString;

public final class ContactHelper {

    private ContactHelper() {
    }

    public static void openContactPage(Activity activity, Bundle param) {
        ContactInterface.getInstance().chooseContacts(activity, param);
    }

    /**
     * Makes accounts for the people known by their mobiles (the user service's create by identities); the answer
     * carries their uids.
     */
    public static void createUsersByMobile(java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> users,
            ApiEventListener<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject>> listener) {
        UserProfileApiImpl.getInstance().createUsersByIdentities(users, listener);
    }

    /**
     * Opens the phone's new contact page with the employee's name and mobile filled in (orgId 0: a number not of an
     * org).
     */
    public static void addContact(Context context, long orgId, OrgEmployeeExtensionObject employee) {
        // A missing context or employee is a silent no-op: nothing is started and nothing is
        // logged.
        if (context == null || employee == null) {
            return;
        }
        android.content.Intent insert = new android.content.Intent(android.content.Intent.ACTION_INSERT,
                android.provider.ContactsContract.Contacts.CONTENT_URI);
        // The phone extra is set even when the mobile is null or empty, so the insert page may
        // open with no number.
        insert.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, employee.orgUserMobile);
        // An empty name is left out, so the insert page keeps its own empty name field.
        if (!TextUtils.isEmpty(employee.orgUserName)) {
            insert.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, employee.orgUserName);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            insert.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(insert);
        } catch (android.content.ActivityNotFoundException e) {
            AppLogger.log("tele_conf", "ContactHelper", "no contact page for " + orgId);
        }
    }

    public static void openProfile(Activity activity, long uid) {
        ContactInterface.getInstance().openUserProfile(activity, uid);
    }

    /**
     * The first entry whose orgId matches decides the answer; with entries for org 5 (not admin)
     * and org 7 (admin), isOrgAdmin(7) gives true and isOrgAdmin(9) gives false, as does a missing
     * profile or entry list.
     */
    public static boolean isOrgAdmin(long orgId) {
        UserProfileExtensionObject object = ContactInterface.getInstance().getCurrentUserProfile();
        if (object == null || object.orgEmployees == null) {
            return false;
        }
        for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : object.orgEmployees) {
            if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgId == orgId) {
                return orgEmployeeExtensionObject.mIsAdmin;
            }
        }
        return false;
    }

    /**
     * Same scan as isOrgAdmin; "" comes back when nothing matches, but a matching entry's orgName
     * is returned as stored, which can be null.
     */
    public static String getOrgName(long orgId) {
        UserProfileExtensionObject object = ContactInterface.getInstance().getCurrentUserProfile();
        if (object == null || object.orgEmployees == null) {
            return "";
        }
        for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : object.orgEmployees) {
            if (orgEmployeeExtensionObject != null && orgEmployeeExtensionObject.orgId == orgId) {
                return orgEmployeeExtensionObject.orgName;
            }
        }
        return "";
    }

    public static void showOrgMainAdminInfo(final Activity activity, final long orgId, final
    ApiEventListener<String> listener) {
        // With a dead activity, no progress is shown and no request is sent, so the listener is
        // never called.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        // The org name is read before the request, so the dialog shows the name as it was when the
        // call was made.
        final String orgName = getOrgName(orgId);
        ApiEventListener<OrgEmployeeBaseObject> callback = new ApiEventListener<OrgEmployeeBaseObject>() {
            @Override
            public void onDataReceived(OrgEmployeeBaseObject data) {
                // Progress is hidden in both onDataReceived and onException, matching the
                // showProgress made before the request.
                DeviceUtils.hideProgress(activity);
                if (data != null) {
                    // A null admin name becomes "", so both the listener and the dialog text get a
                    // non-null value.
                    String adminUserName = data.name != null ? data.name : "";
                    if (listener != null) {
                        listener.onDataReceived(adminUserName);
                    }
                    // The activity is checked again because it can be destroyed while the request
                    // is in flight.
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        new DDAppCompatAlertDialog.Builder(activity)
                                .setMessage(activity.getString(
                                        AppString.dt_lv_permission_contact_admin_AT_AT,
                                        orgName,
                                        adminUserName))
                                .setPositiveButton(AppString.sure, null)
                                .show();
                    }
                } else {
                    // For null data the progress is hidden, but the listener gets neither data nor
                    // an exception.
                    LogHelper.logLive("getOrgMainAdminInfo result is null");
                }
            }

            @Override
            public void onProgress(OrgEmployeeBaseObject data, int progress) {
                // The raw cast lets an OrgEmployeeBaseObject progress value be forwarded to a
                // listener typed for String; erasure makes the call compile and run.
                if (listener != null) {
                    ((ApiEventListener) listener).onProgress(data, progress);
                }
            }

            @Override
            public void onException(String code, String reason) {
                DeviceUtils.hideProgress(activity);
                LogHelper.logLive(StringUtils2.concat(new String[]{"getOrgMainAdminInfo failed, code=", code, ", reason=", reason}));
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        };
        ApiEventListener<OrgEmployeeBaseObject> retListener = callback;
        if (activity != null) {
            // 绑定到activity的代理回调
            retListener = CallbackProxyFactory.wrap(retListener, ApiEventListener.class, activity);
        }
        // Progress is shown just before the request, so that the callbacks that hide it come after
        // it.
        DeviceUtils.showProgress(activity);
        ContactInterface.getInstance().getOrgMainAdminInfo(orgId, retListener);
    }

    /**
     * Reads synchronously from the contact service; null when it has no profile for the uid, and
     * the nick itself may also be null.
     */
    public static String getUserNick(long uid) {
        UserProfileObject profile = ContactInterface.getInstance().getUserProfile(uid);
        if (profile != null) {
            return profile.nick;
        }
        return null;
    }

    public static void fetchUserNick(final long uid, final ApiEventListener<String> callback) {
        ContactInterface.getInstance().loadUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(final UserProfileObject profile) {
                MainHandler4.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A profile for another uid or with an empty nick is dropped: the callback
                        // gets nothing, not even an exception.
                        if (profile != null && profile.uid == uid && !TextUtils.isEmpty(profile.nick)) {
                            if (callback != null) {
                                callback.onDataReceived(profile.nick);
                            }
                        }
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                // Unlike success, the exception is not posted to the main thread, so the callback
                // runs on the service's callback thread.
                LogHelper.logLive("getUserProfile:", code, ";", reason);
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
                if (callback != null) {
                    ((ApiEventListener) callback).onProgress(data, progress);
                }
            }
        });
    }

    /**
     * A plain mutable pair; both fields may be null and can be changed after construction.
     */
    public static final class StringPair {
        public String first;

        public String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    /** The person's employee entry in the org on the profile; null when the profile has none there. */
    public static com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject getOrgEmployee(
            com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, long orgId) {
        // A null profile gives a null list to findOrgEmployee, which decides the result for that
        // case.
        return com.alibaba.android.user.contact.utils.UserUtils.findOrgEmployee(profile == null ? null : profile.orgEmployees, orgId);
    }
}
