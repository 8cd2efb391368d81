/*
 * Native API module for the logged-in user: login state, an auth code request, and the staff id
 * and corp id in the user's main realm organization. getMainRealmOrgInfo picks the org with
 * getMainRealmOrgId, then getOrgStaffId reads the locally cached employee record for that org.
 * When that record has no staff id, getOrgStaffId fetches the user profile and picks the matching
 * org with getOrgEmployeeExtension. Both paths end by passing one ApiResponse built on a string
 * map to the caller's callback.
 */
package com.alibaba.android.rimet.extension.api;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiContext;
import unnamed.ApiModule;
import unnamed.BundleLogger;
import unnamed.UserProfileApiImpl;

public class User extends ApiModule {
    private static final String KEY_STAFF_ID = "staffId";
    private static final String KEY_CORP_ID = "corpId";

    /**
     * get main realm org id
     */
    private long getMainRealmOrgId() {
        // Returns 0 when the user has no open id, or when the realm has no org id and is not
        // exclusive. In an exclusive realm whose org id is 0, the main org of the contact's
        // employee record is used, or 0 if there is no such record.
        long ret = 0L;
        long userId = AuthService.getInstance().getOpenId();
        if (userId > 0) {
            long orgId = RealmInterface.getInstance().getRealmOrgId();
            if (orgId > 0) {
                ret = orgId;
            } else if (RealmInterface.getInstance().isExclusiveRealm()) {
                BundleLogger.log("API:getMainRealmOrgId realm flag orgId 0, vip use main org.");
                OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getMainOrgEmployee();
                if (employee != null) {
                    ret = employee.orgId;
                }
            } else {
                BundleLogger.log("API:getMainRealmOrgId failed, not vip org.");
            }
        }
        return ret;
    }

    /**
     * 对于在钉钉登录的用户，获取其当前登录组织的员工相关信息
     */
    public void getMainRealmOrgInfo(ApiContext context, final ApiCallback<ApiResponse> callback) {
        if (callback == null) {
            return;
        }

        // Errors from getOrgStaffId reach the callback unchanged, including its empty-code "not
        // login" and "no vip org" cases.
        getOrgStaffId(AuthService.getInstance().getOpenId(), getMainRealmOrgId(),
                new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        callback.onSuccess((ApiResponse) data);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                });
    }

    /**
     * 获取组织员工id
     */
    private void getOrgStaffId(long userId, final long orgId, final ApiEventListener<ApiResponse> listener) {
        // The two guard failures use an empty error code and return before any lookup.
        if (userId <= 0) {
            listener.onException("", "not login");
            BundleLogger.log("getMainRealmOrgInfo failed, not login.");
            return;
        }
        if (orgId <= 0) {
            listener.onException("", "no vip org");
            BundleLogger.log("getMainRealmOrgInfo failed, no vip org.");
            return;
        }

        final Map<String, String> params = new HashMap<String, String>();
        final ApiResponse response = new ApiResponse(params);
        OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getOrgEmployeeExtension(orgId);
        // The local record is used only when its staff id is non-empty. corpId is added only when
        // orgDetail is present.
        if (employee != null && employee.orgStaffId != null && employee.orgStaffId.length() > 0) {
            params.put(KEY_STAFF_ID, employee.orgStaffId);
            if (employee.orgDetail != null) {
                params.put(KEY_CORP_ID, employee.orgDetail.corpId);
            }
            listener.onDataReceived(response);
        } else {
            // The remote path still delivers the response when no matching employee is found, so
            // the map may hold neither key.
            UserProfileApiImpl.getInstance()
                .getUserProfileExtension(userId, orgId, new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        UserProfileExtensionObject profile = (UserProfileExtensionObject) data;
                        OrgEmployeeExtensionObject employee = getOrgEmployeeExtension(profile, orgId);
                        if (employee != null) {
                            params.put(KEY_STAFF_ID, employee.orgStaffId);
                            if (employee.orgDetail != null) {
                                params.put(KEY_CORP_ID, employee.orgDetail.corpId);
                            }
                        }
                        listener.onDataReceived(response);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        listener.onException(code, reason);
                        BundleLogger.log("getOrgStaffId: exception, " + reason);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
        }
    }

    /**
     * Returns the first non-null entry whose orgId matches. A null profile, a null list or no
     * match returns null and logs an error.
     */
    private OrgEmployeeExtensionObject getOrgEmployeeExtension(UserProfileExtensionObject profile, long orgId) {
        OrgEmployeeExtensionObject employee = null;
        if (profile != null) {
            if (profile.orgEmployees != null) {
                for (OrgEmployeeExtensionObject e : profile.orgEmployees) {
                    if (e != null && e.orgId == orgId) {
                        employee = e;
                        break;
                    }
                }
            }
        } else {
            BundleLogger.logError("getOrgEmployeeExtension: profile null");
        }

        if (employee == null) {
            BundleLogger.logError("getOrgEmployeeExtension err: org object null");
        }

        return employee;
    }

    /**
     * 判断当前用户是否处于登录状态
     */
    public ApiResponse isLogin(ApiContext context) {
        // Logged in means a current uid greater than 0.
        final long userid = UserEngineInterface.getInstance().getCurrentUid();
        boolean isLogin = userid > 0 ? true : false;
        return new ApiResponse(isLogin);
    }

    /**
     * 请求鉴权码。
     */
    public void requestAuthCode(ApiContext context, final ApiCallback<ApiResponse> callback) {
        if (callback == null) {
            return;
        }

        String corpId = null;
        String url = null;
        if (TextUtils.isEmpty(corpId) || TextUtils.isEmpty(url)) {
            callback.onException("1004", "param corpId or url null");
            return;
        }

        // The auth code comes back as a String and is wrapped as the success response. Errors are
        // forwarded with their code and message.
        LightAppRuntimeReverseInterface.getInterfaceImpl().requestAuthCode(corpId, url, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                String authCode = (String) data;
                callback.onSuccess(new ApiResponse(authCode));
            }

            @Override
            public void onException(String err, String msg) {
                callback.onException(err, msg);
            }

            @Override
            public void onProgress(Object object, int data) {
            }
        });

    }
}
