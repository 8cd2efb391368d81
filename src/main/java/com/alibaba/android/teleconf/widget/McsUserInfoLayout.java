/*
 * Displays one conference participant's avatar, nickname, organization name and, for cloud calls,
 * phone number. setUser picks one of two paths. The first is a plain display (showUserInfo). The
 * second applies when the cloud-call display switch is on and the session is a cloud call: it
 * fetches business-number info, then requests the callee's display info, and falls back to
 * showUserInfo when a step fails. The session and the privacy flag are read once at construction,
 * so the layout follows the session that was current when it was built. showNick and showOrgName
 * fill the nickname and organization on both paths.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;
import com.alibaba.android.teleconf.operation.TeleConfConfigCenter;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoRspModel;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfTypeUtils;
import unnamed.ExtInfoParser;
import unnamed.IntParser;
import unnamed.R;
import unnamed.StringUtils3;
import unnamed.TeleConfRpcService;

public class McsUserInfoLayout extends FrameLayout {

    AvatarImageView avatarView;
    private TextView nickView;
    private TextView companyView;
    TextView mobileView;

    /**
     * Read once from the feature switch in initViews; when true, a successful lookup also hides
     * the phone of a user who shares an organization with the current user.
     */
    boolean checkRelation;
    /**
     * Captured at construction and reused by every later call, so a session that changes
     * afterwards is not seen here.
     */
    IConfSession confSession;

    public McsUserInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public McsUserInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public McsUserInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this view so the following findViewById calls find its children;
     * every show method depends on these fields, so each constructor runs this before any setter
     * can be called. The avatar image is requested at twice AVATAR_SIZE.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lyt_tele_user_info, this);
        avatarView = (AvatarImageView) findViewById(R.id.icon_user_avatar);
        avatarView.setTFSImageSize(AvatarImageView.AVATAR_SIZE * 2);
        nickView = (TextView) findViewById(R.id.txt_user_nick);
        companyView = (TextView) findViewById(R.id.txt_user_company);
        mobileView = (TextView) findViewById(R.id.txt_user_mobile);
        confSession = ConfEngine.Companion.getInstance().getCurrentSession();
        checkRelation = ConfFeatureSwitches.isDialPrivacyOptEnabled();
    }

    /**
     * A null user is ignored, which leaves whatever was shown before.
     */
    public void setUser(final McsUserInfo info) {
        if (info == null) {
            return;
        }
        if (ConfFeatureSwitches.isCloudCallUserInfoDisplayed() && ConfTypeUtils.isCloudCall(confSession)) {
            setCloudCallUser(info);
        } else {
            showUserInfo(info);
        }
    }

    private void setCloudCallUser(final McsUserInfo info) {
        // A uid of zero or less gives no account to look up, so the plain display is used at once.
        if (info.getUid() <= 0) {
            showUserInfo(info);
            return;
        }
        TeleConfConfigCenter.getInstance().getTelBizNumInfo(false, new ApiEventListener() {
            @Override
            public void onDataReceived(Object o) {
                TelBizNumInfo bizNumInfo = (TelBizNumInfo) o;
                // The display-info request is sent only for a positive organization id; a null
                // result or a non-positive id falls back to the plain display.
                if (bizNumInfo != null && bizNumInfo.mOrgId > 0) {
                    Map<String, String> map = confSession.getConfInfo().extInfo;
                    GetCallUserDisplayInfoReqModel param = new GetCallUserDisplayInfoReqModel();
                    param.currentCallOrg = bizNumInfo.mOrgId;
                    param.calleeUid = info.getUid();
                    // True only when the session's ext info holds exactly the string "true"; a
                    // missing key or any other value gives false.
                    param.hideCalleeNumber = "true".equals(map.get("hideCalleeNumber"));
                    TeleConfRpcService.getInstance().getCallUserDisplayInfo(param, new ConfObserverCenter.OperConfObserver() {
                        @Override
                        public void onOperSuccess(Object o) {
                            GetCallUserDisplayInfoRspModel result = (GetCallUserDisplayInfoRspModel) o;
                            DDLog.d("McsUserInfoLayout", "getCallUserDisplayInfo success");
                            // The two branches differ only in the isSameOrg test: with the privacy
                            // check on, a non-empty phone is still replaced by the avatar,
                            // nickname and organization when both users share an organization.
                            if (checkRelation) {
                                if (result != null) {
                                    DDLog.d("McsUserInfoLayout", "GetCallUserDisplayInfoRspModel phone is empty : " + TextUtils.isEmpty(result.userPhone)
                                            + " relation is : " + result.relation);
                                }
                                if (result == null || TextUtils.isEmpty(result.userPhone) || isSameOrg(result, info)) {
                                    DDLog.d("McsUserInfoLayout", "showUserInfoExcludeMobile");
                                    mobileView.setVisibility(GONE);
                                    avatarView.showAvatar(info.getNick(), info.getAvatar());
                                    avatarView.setVisibility(VISIBLE);
                                    showNick(info);
                                    showOrgName(info);
                                } else {
                                    DDLog.d("McsUserInfoLayout", "showUserMobile");
                                    mobileView.setText(result.userPhone);
                                    mobileView.setVisibility(VISIBLE);
                                }
                            } else {
                                if (result == null || TextUtils.isEmpty(result.userPhone)) {
                                    DDLog.d("McsUserInfoLayout", "showUserInfoExcludeMobile");
                                    mobileView.setVisibility(GONE);
                                    avatarView.showAvatar(info.getNick(), info.getAvatar());
                                    avatarView.setVisibility(VISIBLE);
                                    showNick(info);
                                    showOrgName(info);
                                } else {
                                    DDLog.d("McsUserInfoLayout", "showUserMobile");
                                    mobileView.setText(result.userPhone);
                                    mobileView.setVisibility(VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onOperFailed(String errorCode, String errorMsg, Throwable e) {
                            // A failed request falls back to the plain display, which for a cloud
                            // call asks the user object for the mobile number instead.
                            DDLog.d("McsUserInfoLayout", StringUtils3.concat("getCallUserDisplayInfo failed: ", errorCode, ", ", errorMsg));
                            showUserInfo(info);
                        }
                    });
                } else {
                    showUserInfo(info);
                }
            }

            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String s, String s1) {
                showUserInfo(info);
            }
        });
    }

    /**
     * An inactive user has the nickname hidden rather than shown empty.
     */
    final void showNick(McsUserInfo info) {
        if (info.isActive()) {
            nickView.setVisibility(VISIBLE);
            nickView.setText(info.getNick());
        } else {
            nickView.setVisibility(GONE);
        }
    }

    /**
     * The current user is labeled with their own organization name, while any other user gets the
     * authorized organization name.
     */
    final void showOrgName(McsUserInfo info) {
        String orgName;
        if (info.isSelf()) {
            orgName = info.getOrgName();
            DDLog.d("McsUserInfoLayout", "self user org is : " + orgName);
        } else {
            orgName = info.getAuthOrgName();
            DDLog.d("McsUserInfoLayout", "other user org is : " + orgName);
        }
        // An empty name leaves the company view untouched rather than hiding it, so earlier text
        // and visibility remain.
        if (!TextUtils.isEmpty(orgName)) {
            companyView.setText(orgName);
            companyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Outside a cloud call the avatar is shown and the phone hidden. In a cloud call the avatar is
     * hidden and the mobile number is fetched asynchronously, so the nickname and organization
     * below are set before the number arrives.
     */
    final void showUserInfo(final McsUserInfo info) {
        DDLog.d("McsUserInfoLayout", "showUserInfo");
        if (!ConfTypeUtils.isCloudCall(confSession)) {
            avatarView.showAvatar(info.getNick(), info.getAvatar());
            avatarView.setVisibility(VISIBLE);
            mobileView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(GONE);
            info.getMobile(new ApiEventListener<String>() {
                @Override
                public void onDataReceived(String data) {
                    // An empty number or an exception leaves the phone view as it was.
                    if (!TextUtils.isEmpty(data)) {
                        mobileView.setVisibility(VISIBLE);
                        mobileView.setText(data);
                    }
                }

                @Override
                public void onProgress(String o, int i) {

                }

                @Override
                public void onException(String s, String s1) {
                }
            });
        }
        showNick(info);
        showOrgName(info);
    }

    /**
     * Returns whether the user shares an organization with the current user;
     * a reported relation of 1 always counts as not shared.
     */
    private static boolean isSameOrg(GetCallUserDisplayInfoRspModel model, McsUserInfo info) {
        if (model != null && model.relation == 1) {
            return false;
        }
        // Missing organization lists count as not shared, so a non-empty phone is then shown even
        // with the privacy check on.
        if (info == null || info.orgIdList() == null) {
            DDLog.d("McsUserInfoLayout", "mcsUserInfo has empty ordIdlist");
            return false;
        }
        UserProfileObject currentUser = AccountManager2.getInstance().getUserObject();
        if (currentUser == null || currentUser.orgIdList == null) {
            DDLog.d("McsUserInfoLayout", "currentUser has empty ordIdlist");
            return false;
        }
        // The scan stops at the first id that is non-null, non-zero and also held by the current
        // user. For example, participant ids [0, 5] against the current user's [5, 7]: 0 is
        // skipped, 5 matches, and the result is true.
        boolean result = false;
        for (Long orgId : info.orgIdList()) {
            if (orgId != null && IntParser.unboxLong(orgId) != 0 && currentUser.orgIdList.contains(orgId)) {
                result = true;
                break;
            }
        }
        DDLog.d("McsUserInfoLayout", "final relation is : " + result);
        return result;
    }
}
