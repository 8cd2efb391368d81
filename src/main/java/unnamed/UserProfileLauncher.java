/*
 * Opens the user profile page through the Navigator artifact and copies the caller's bundle into
 * the launched intent. When a bundle exists, both preload switches are on and the bundle
 * identifies a user, it first puts one or two PreloadBinders into the bundle under fixed keys.
 * putInBundle starts each RPC immediately, so the requests run while the page is starting. The
 * page can then take the binders out with PreloadBinder.fromActivity. All identifiers are read
 * once from the bundle into final locals that the anonymous loaders capture.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.ContextObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.Map;

public final class UserProfileLauncher {
    /**
     * A null context returns before any preload or navigation. A null bundle only skips preloading
     * and extras.
     */
    public static void launchUserProfile(Context context, final Bundle bundle) {
        if (context == null) {
            return;
        }
        if (bundle != null && ContactSwitches.isProfilePreloadEnabled() && ContactSwitches.isProfileRpcPreloadEnabled()) {
            final long uid = ProfileBundleUtils.getUid(bundle);
            final long orgId = bundle.getLong("org_id", 0L);
            final String staffId = bundle.getString("staff_id");
            String userMobile = bundle.getString("user_mobile");
            final String uidCipher = bundle.getString("uidCipher");
            final String interconnectCode = bundle.getString("interconnect_code");
            final String interconnectDomain = bundle.getString("interconnect_domain");
            // The mobile number falls back from "user_mobile" to "phone" when the former is
            // missing or empty.
            final String mobile = TextUtils.isEmpty(userMobile) ? bundle.getString("phone") : userMobile;
            final String cardToken = bundle.getString("cardToken");
            // Because this check passed, the load below always has a branch that fires in either
            // mode, so the binder always issues one request.
            if (hasProfileQuery(uid, orgId, staffId, mobile, uidCipher, interconnectCode, interconnectDomain)) {
                // The binder's generic type is the RPC's result type, so the page must fetch it
                // with the same type from "intent_page_remote_data_preload_key".
                PreloadBinder<UserProfileExtensionObject> preloadBinder = new PreloadBinder<UserProfileExtensionObject>() {
                    @Override
                    public final void load(PreloadBinder.PreloadCallback<UserProfileExtensionObject> callback) {
                        // In org mode the priority is uid, then one context call carrying mobile,
                        // staffId, orgId and uidCipher together, then interconnect. Otherwise each
                        // identifier has its own call, in the order uid, staffId+orgId, mobile,
                        // uidCipher, interconnect. Example: uid 0, mobile "m", staffId "s", orgId
                        // 5 gives the context call in org mode, but the staff-id call outside it.
                        if (ConfigFlags.isOrgModeEnabled()) {
                            if (uid != 0L) {
                                ContextObject contextObject = new ContextObject();
                                contextObject.cardToken = cardToken;
                                contextObject.source = "UserProfile";
                                // sourceOrgId is set only for positive org ids; otherwise the
                                // ContextObject keeps its default.
                                if (orgId > 0L) {
                                    contextObject.sourceOrgId = orgId;
                                }
                                UserProfileApiImpl.getInstance().getUserProfileExtension(uid, 0L, contextObject, callback);
                            } else if (!TextUtils.isEmpty(mobile) || (!TextUtils.isEmpty(staffId) && orgId > 0L) || !TextUtils.isEmpty(uidCipher)) {
                                // This branch builds its context through ContextFactory, so
                                // cardToken and source are not set here.
                                ContextObject contextObject = ContextFactory.create();
                                if (orgId > 0L) {
                                    contextObject.sourceOrgId = orgId;
                                }
                                UserProfileApiImpl.getInstance().getUserProfileExtensionByContext(mobile, staffId, orgId, uidCipher, contextObject, callback);
                            } else if (!TextUtils.isEmpty(interconnectCode) && !TextUtils.isEmpty(interconnectDomain)) {
                                UserProfileApiImpl.getInstance().getUserProfileExtensionByInterconnect(interconnectCode, interconnectDomain, callback);
                            }
                        } else if (uid != 0L) {
                            // Outside org mode the uid request carries only the card token, with
                            // no source or sourceOrgId.
                            ContextObject contextObject = new ContextObject();
                            contextObject.cardToken = cardToken;
                            UserProfileApiImpl.getInstance().getUserProfileExtension(uid, 0L, contextObject, callback);
                        } else if (!TextUtils.isEmpty(staffId) && orgId > 0L) {
                            UserProfileApiImpl.getInstance().getUserProfileExtensionByStaffId(staffId, orgId, callback);
                        } else if (!TextUtils.isEmpty(mobile)) {
                            UserProfileApiImpl.getInstance().getUserProfileExtensionByMobileNoUid(mobile, callback);
                        } else if (!TextUtils.isEmpty(uidCipher)) {
                            UserProfileApiImpl.getInstance().getUserProfileExtensionByUidCipher(uidCipher, callback);
                        } else if (!TextUtils.isEmpty(interconnectCode) && !TextUtils.isEmpty(interconnectDomain)) {
                            UserProfileApiImpl.getInstance().getUserProfileExtensionByInterconnect(interconnectCode, interconnectDomain, callback);
                        }
                    }
                };
                preloadBinder.putInBundle(bundle, "intent_page_remote_data_preload_key");
                // The page-card binder is added only when the dynamic card v2 switch is on. It
                // sends every identifier in one page request instead of choosing one.
                if (ContactSwitches.userProfileDynamicCardV2Enabled()) {
                    new PreloadBinder<UserProfilePageResponseObject>() {
                        @Override
                        public final void load(PreloadBinder.PreloadCallback<UserProfilePageResponseObject> callback) {
                            UserProfilePageRequestObject userProfilePageRequestObject = new UserProfilePageRequestObject();
                            userProfilePageRequestObject.uid = uid;
                            userProfilePageRequestObject.mobile = mobile;
                            userProfilePageRequestObject.staffId = staffId;
                            userProfilePageRequestObject.orgId = orgId;
                            userProfilePageRequestObject.uidCipher = uidCipher;
                            // The interconnect pair becomes a one-entry map from code to domain,
                            // and only when both parts are present.
                            if (!TextUtils.isEmpty(interconnectCode) && !TextUtils.isEmpty(interconnectDomain)) {
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put(interconnectCode, interconnectDomain);
                                userProfilePageRequestObject.interconnect = hashMap;
                            }
                            ContextObject contextObject = new ContextObject();
                            if (orgId > 0L) {
                                contextObject.sourceOrgId = orgId;
                            }
                            contextObject.cardToken = cardToken;
                            contextObject.source = "UserProfile";
                            UserProfileApiImpl.getInstance().getUserProfilePage(userProfilePageRequestObject, contextObject, callback);
                        }
                    }.putInBundle(bundle, "intent_page_card_remote_data_preload_key");
                }
            }
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(AvatarNavigator.getUserProfileUrl(), new IntentRewriter() {
            @Override // com.alibaba.doraemon.navigator.IntentRewriter
            public final Intent onIntentRewrite(Intent intent) {
                // Extras are copied only when a bundle was given; the binders added above reach
                // the page this way.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                return intent;
            }
        });
    }

    // True when the bundle carries any key that identifies the user to preload.
    private static boolean hasProfileQuery(long uid, long orgId, String staffId, String mobile, String uidCipher, String interconnectCode, String interconnectDomain) {
        // && binds tighter than ||, so a staff id counts only with a positive org id, and
        // interconnect needs both code and domain. Example: uid 0, staffId "s1", orgId 0 and all
        // else empty gives false, so the page opens without preloading.
        return uid != 0L || !TextUtils.isEmpty(staffId) && orgId > 0L || !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(uidCipher)
                || !TextUtils.isEmpty(interconnectCode) && !TextUtils.isEmpty(interconnectDomain);
    }
}
