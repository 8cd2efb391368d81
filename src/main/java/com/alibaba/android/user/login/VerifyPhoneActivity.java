/*
 * Runs the SMS verification-code screen for login, registration, password reset, changing or
 * binding a mobile, account cancellation and the empty-password flow, choosing what to do from the
 * target string. readIntentExtras fills the shared fields (target, area code, phone, statistic id,
 * temp code, verify context), onCreate fetches an upstream-SMS token and builds the presenter, and
 * the bind and show overrides decide which views are visible. sendVerifyCode2 sends codes and
 * records the sms token and the codeSent flag, which later submissions and navigation reuse.
 * submitVerifyCode sends the code to a profile, login or presenter call chosen by target, and a
 * successful login ends in finishWithResult, openChangePassword or handleLoginResult, which leads
 * to goHome.
 */
package com.alibaba.android.user.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.AccountLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.idl.models.DefectModel;
import com.alibaba.android.user.idl.services.BopsIService;
import com.alibaba.android.user.login.global.AccountTypeUtil;
import com.alibaba.android.user.login.verify.VerifyBaseActivity;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.android.user.login.verify.VerifyView;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.trace.Trace;
import com.alibaba.wukong.WKManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountEnv;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.ClickTracker3;
import unnamed.ConfigUtils;
import unnamed.ContactHelper3;
import unnamed.DateUtils2;
import unnamed.FaceIdSettingHelper;
import unnamed.FeatureToggle2;
import unnamed.FlowMonitor;
import unnamed.LaunchTracker;
import unnamed.Logger8;
import unnamed.LoginApiImpl;
import unnamed.LoginGuide;
import unnamed.LoginRedirect;
import unnamed.LoginService;
import unnamed.NumberUtils;
import unnamed.PasswordHelpUrls;
import unnamed.PreferenceUtils;
import unnamed.RemoteSwitches;
import unnamed.ResourceIds4;
import unnamed.RpcCallbackAdapter;
import unnamed.RpcStatistics;
import unnamed.SecurityTokens;
import unnamed.ServiceLocator3;
import unnamed.StringUtils2;
import unnamed.SupplementCallback;
import unnamed.SupplementGuide;
import unnamed.SwitchCache;
import unnamed.TrackerManager;
import unnamed.UserProfileApiImpl;
import unnamed.UserProfileCache;
import unnamed.VerifyErrorHandler;
import unnamed.VerifyPresenter;
import unnamed.ViewVisibilityUtils;

/**
 * Most behaviour keys off the target string, compared with literals such as "register", "login",
 * "forgetPwd", "changeMobile", "bindMobile", "unregister", "empty_pwd" and "SignUpWithPwd"; any
 * other target takes the default login path in submitVerifyCode. Fields inherited from
 * VerifyBaseActivity (phone, areaCode, target, smsCodeToken, codeSent and others) are shared state
 * that the callbacks read when they run, not when they are created.
 */
public class VerifyPhoneActivity extends VerifyBaseActivity {
    /**
     * Read from the intent as a serializable extra. It is passed to the presenter for registration
     * and is notified from updateLocalMobile once a mobile change or bind has been stored.
     */
    IdentifyCallback identifyCallback;
    /**
     * Email address for an email-based login. When it is set and no phone is known, accountType
     * becomes email and resendCode looks up the bound mobile first.
     */
    private String loginEmail;
    /**
     * Stored by the secondary login callback in submitVerifyCode and read by handleLoginResult and
     * openChangePassword for the factorSupplement flag. It stays null until that callback has run.
     */
    LoginResultModel loginResult;
    /**
     * Only the value "OLDUSER" is tested. It picks the tracking event for SignUpWithPwd and the
     * trace name written when a login fails.
     */
    String oldUser;
    /**
     * Optional room code. It is added to click statistics and appended to the conference jump link
     * that goHome builds for the video-conference source.
     */
    private String roomCode;
    /**
     * Launch source from the intent. The value "source_login_video_conf_command" skips the
     * data-completeness routing after login and makes goHome add a conference jump link.
     */
    String source;
    /**
     * Null until getUpstreamToken in onCreate succeeds, and left null if that call fails or is
     * never made (guardian mobile set, or feature off). The voice-code view and the upstream-SMS
     * page both require a non-null, valid token.
     */
    UpstreamTokenObject upstreamToken;
    /**
     * Created in onCreate, so the register branch of submitVerifyCode relies on onCreate having
     * run first.
     */
    VerifyPresenter verifyPresenter;
    /**
     * Guardian number in "areaCode-number" form. When it is present, the screen shows it instead
     * of the user's own phone, and the upstream token fetch is skipped.
     */
    private String guardianMobile = null;
    /**
     * Delivery channel of the latest send request: 1 for the ordinary SMS and resend paths, 2 for
     * the voice-code dialog. It is overwritten by each sendVerifyCode2 call and copied into the
     * verify contexts passed to follow-up pages.
     */
    int viaType = 1;
    /**
     * Defaults to mobile, so email is used only when readIntentExtras finds an email and no phone.
     */
    private AccountTypeUtil.AccountType accountType = AccountTypeUtil.AccountType.TYPE_MOBILE;

    @Override
    public void readIntentExtras() {
        // The base class reads its own extras first. The lines below depend on fields it may have
        // set, such as phone.
        super.readIntentExtras();
        // The TARGET extra sets the flow. It may be replaced again by the verify context below.
        this.target = getIntent().getStringExtra("TARGET");
        this.oldUser = getIntent().getStringExtra("OLDUSER");
        this.statisticId = getIntent().getStringExtra("intent_key_statistic_id");
        this.tempCode = getIntent().getStringExtra("tempCode");
        this.source = getIntent().getStringExtra("intent_key_source");
        this.roomCode = getIntent().getStringExtra("intent_key_room_code");
        // The callback and context arrive as serializable and parcelable extras. Either may be
        // null when the launching intent omits them.
        this.identifyCallback = (IdentifyCallback) getIntent().getSerializableExtra("intent_identify_call_back");
        this.verifyContext = (VerifyContract.VerifyContext) getIntent().getParcelableExtra("intent_identify_context");
        this.loginEmail = getIntent().getStringExtra("intent_key_identify_login_email");
        this.accountType = (TextUtils.isEmpty(this.loginEmail) || !TextUtils.isEmpty(this.phone)) ? AccountTypeUtil.AccountType.TYPE_MOBILE : AccountTypeUtil.AccountType.TYPE_EMAIL;
        // When a verify context was passed, its area code, phone, statistic id, target and temp
        // code replace the plain extras read above, including with null values it holds.
        if (this.verifyContext != null) {
            this.areaCode = this.verifyContext.areaCode;
            this.phone = this.verifyContext.phone;
            this.statisticId = this.verifyContext.statisticId;
            this.target = this.verifyContext.target;
            this.tempCode = this.verifyContext.tempCode;
        }
        // Only the password-reset flow gets a fresh statistic id when none was passed. Other
        // targets keep whatever id they received, which may be null.
        if (TextUtils.isEmpty(this.statisticId) && TextUtils.equals(this.target, "forgetPwd")) {
            this.statisticId = RpcStatistics.getInstance().genStatisticId("sms_identify");
        }
        // Read last, so it does not affect accountType. It only changes which number is shown and
        // whether onCreate fetches an upstream token.
        this.guardianMobile = getIntent().getStringExtra("intent_key_identify_guardian_mobile");
    }

    @Override
    public final int getVerifyViewHeight() {
        // With mail login supported, the verify view is a fixed 90. Otherwise the base class
        // decides the height.
        return ConfigUtils.getBoolean(ResourceIds4.string.is_support_mail_login, false) ? 90 : super.getVerifyViewHeight();
    }

    @Override
    public void bindTitleAndPhone(TextView titleView, TextView phoneTextView) {
        ViewVisibilityUtils.setText(titleView, getString(ResourceIds4.string.dt_login_verify_by_sms_code_title));
        String fullPhoneNumber = "";
        // A guardian number takes priority over the user's own phone. It must split on "-" into
        // exactly two parts, or nothing is shown. Example: "+1-12345678901" is shown as "+1 123
        // 4567 8901".
        if (!TextUtils.isEmpty(this.guardianMobile)) {
            String[] phoneNumbers = this.guardianMobile.split("-");
            if (phoneNumbers.length == 2) {
                fullPhoneNumber = StringUtils2.concat(new String[]{phoneNumbers[0], " ", formatPhoneNumber(phoneNumbers[1])});
            }
        } else if (this.areaCode != null && this.phone != null) {
            fullPhoneNumber = StringUtils2.concat(new String[]{this.areaCode, " ", formatPhoneNumber(this.phone)});
        }
        ViewVisibilityUtils.setText(phoneTextView, fullPhoneNumber);
    }

    @Override
    public final void bindViewVisibility(TextView tipTextView, View resendView, View switchLoginWayView, View otherLoginWayView, View voiceCodeView, View verifyHelpEntrance) {
        ViewVisibilityUtils.setText(tipTextView, getString(ResourceIds4.string.dt_login_verify_sms_code_untouched_simple_tip));
        // Resend and switch-login-way are always made visible here, whatever the target.
        ViewVisibilityUtils.setVisibility(resendView, View.VISIBLE);
        ViewVisibilityUtils.setVisibility(switchLoginWayView, View.VISIBLE);
        // The view is hidden for +86 here, while showOtherLoginWayView shows it only for +86, so
        // whichever of the two runs last decides.
        ViewVisibilityUtils.setVisibility(otherLoginWayView, TextUtils.equals(this.areaCode, "+86") ? View.GONE : View.VISIBLE);
        // The voice-code entry is only ever made visible here, never hidden. It needs a supported
        // scene (register, forgetPwd or login) and a valid upstream token, which onCreate fetches
        // asynchronously and may not have received yet.
        if (isSupportedScene() && this.upstreamToken != null && this.upstreamToken.isValid()) {
            ViewVisibilityUtils.setVisibility(voiceCodeView, View.VISIBLE);
        }
        // The help entry is shown only for password reset, and is hidden there too when mail login
        // is supported. findViewById is called on the entry view, so it must not be null in this
        // branch.
        if ("forgetPwd".equals(this.target)) {
            ViewVisibilityUtils.setVisibility(verifyHelpEntrance, ConfigUtils.getBoolean(ResourceIds4.string.is_support_mail_login, false) ? View.GONE : View.VISIBLE);
            ViewVisibilityUtils.setText((TextView) verifyHelpEntrance.findViewById(ResourceIds4.id.tv_help_title), getString(ResourceIds4.string.dt_login_find_pwd_other_way_title));
        } else {
            ViewVisibilityUtils.setVisibility(verifyHelpEntrance, View.GONE);
        }
        // Only registration checks the dial-entry switch.
        if ("register".equals(this.target)) {
            // The remote switch is read once and cached in the static SwitchCache field. Later
            // calls reuse the cached Boolean until something clears it.
            if (SwitchCache.hideRegisterDialEntry == null) {
                SwitchCache.hideRegisterDialEntry = RemoteSwitches.getInstance().isEnabled("enable_hide_register_page_dial_entry_android", false);
            }
            if (SwitchCache.hideRegisterDialEntry) {
                openRegisterDialEntry();
            }
        }
    }

    @Override
    public final void showOtherLoginWayView(View otherLoginWayView) {
        super.showOtherLoginWayView(otherLoginWayView);
        // This overrides whatever super set. The view is visible only when the area code is "+86",
        // the scene is supported and mail login is off. Example: "+86" with target "changeMobile"
        // gives GONE, because that target is not a supported scene.
        ViewVisibilityUtils.setVisibility(otherLoginWayView, !isChinaMainland() || !isSupportedScene() || ConfigUtils.getBoolean(ResourceIds4.string.is_support_mail_login, false) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showVerifyHelpEntranceView(View verifyHelpEntrance) {
        // This only ever shows the entry. When the help switch is off or the number is outside
        // "+86", it keeps the visibility set earlier.
        if (ActivityUtils2.isHelpEntranceEnabled() && isChinaMainland()) {
            ViewVisibilityUtils.setVisibility(verifyHelpEntrance, View.VISIBLE);
        }
    }

    private boolean isChinaMainland() {
        // TextUtils.equals treats a null area code as not matching, so a missing area code counts
        // as outside the mainland.
        return TextUtils.equals(this.areaCode, "+86");
    }

    @Override
    public final void openMissHelp() {
        String url = "https://help.example/mada/detailSolution.htm?questionId=83101&srcApp=&knowledgeType=11&scene=47a3217891e401bd";
        // The click is tracked before the page opens, in the web view that needs no login.
        ClickTracker3.trackClick("vcodemisshelp");
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, bundle);
    }

    @Override
    public final void onOtherMethodsClick() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("country_id", this.areaCode);
        // The phone is masked before it goes into click statistics. The same pattern repeats in
        // every tracking map in this class.
        paramsMap.put("phone", SecurityTokens.mask(this.phone));
        paramsMap.put("confirm_type", "phone");
        DoraemonUT.uploadClickPropsWithSpmD(null, "OtherMethods", paramsMap, "OtherMethods");
        // Password reset opens a help page whose URL is built from the "areaCode-phone" account
        // and the "sms" channel, and then returns without using the generic not-received page.
        if ("forgetPwd".equals(this.target)) {
            String uidAccount = StringUtils2.concat(new String[]{this.areaCode, "-", this.phone});
            Bundle bundle = new Bundle();
            String url = PasswordHelpUrls.buildOtherWayUrl(uidAccount, "sms");
            bundle.putString("url", url);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(this, bundle);
            return;
        }
        String url = "https://qr.dingtalk.com/page/not_receive_sms_code.html";
        // The rewriter runs when the navigator builds the intent, so it copies the field values as
        // they are at that moment, including the latest smsCodeToken and viaType.
        TrackerManager.navigateFrom(this).to(url, new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
                verifyContext.phone = VerifyPhoneActivity.this.phone;
                verifyContext.areaCode = VerifyPhoneActivity.this.areaCode;
                verifyContext.isDeviceSecurity = VerifyPhoneActivity.this.isDeviceSecurity;
                verifyContext.oldUserFlag = VerifyPhoneActivity.this.oldUser;
                verifyContext.target = VerifyPhoneActivity.this.target;
                verifyContext.smsCodeToken = VerifyPhoneActivity.this.smsCodeToken;
                verifyContext.viaType = VerifyPhoneActivity.this.viaType;
                verifyContext.tempCode = VerifyPhoneActivity.this.tempCode;
                // The upstream token may be null here. The receiving page gets it as an extra
                // along with the context and source.
                intent.putExtra("intent_key_up_sms_info", VerifyPhoneActivity.this.upstreamToken);
                intent.putExtra("intent_key_verify_context", verifyContext);
                intent.putExtra("intent_key_source", VerifyPhoneActivity.this.source);
                return intent;
            }
        });
    }

    @Override
    public void resendCode() {
        // The email path needs all of these: mail login supported, account type email, and both
        // area code and phone empty. Example: an email login with a phone already known goes to
        // the normal resend below.
        if (ConfigUtils.getBoolean(ResourceIds4.string.is_support_mail_login, false) && AccountTypeUtil.isEmail(this.accountType) && TextUtils.isEmpty(this.areaCode) && TextUtils.isEmpty(this.phone)) {
            // Email login: look up the bound mobile number before sending the code.
            ApiEventListener loginCallback = TrackerManager.wrapCallback(new ApiEventListener() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    ActivityUtils2.showError(code, reason);
                    Logger8.info("VerifyPhoneActivity", "getMobileOfAccount fail: %s, %s", code, reason);
                }

                @Override
                public final void onDataReceived(Object data) {
                    // The response is expected to be an "areaCode-number" string. Only a value
                    // that splits into exactly two parts replaces the fields.
                    String mobile = (String) data;
                    Logger8.info("VerifyPhoneActivity", "getMobileOfAccount succ: %s", mobile);
                    if (!TextUtils.isEmpty(mobile)) {
                        String[] split = mobile.split("-");
                        if (split.length == 2) {
                            VerifyPhoneActivity.this.areaCode = split[0];
                            VerifyPhoneActivity.this.phone = split[1];
                        }
                    }
                    // The send is attempted even when the lookup returned nothing usable, with
                    // whatever area code and phone the fields already hold.
                    VerifyPhoneActivity.this.sendVerifyCode2(VerifyPhoneActivity.this.areaCode, VerifyPhoneActivity.this.phone, 1);
                }
            }, ApiEventListener.class, this);
            // The email account and the EMAIL channel identify which account's mobile to fetch.
            AccountLoginModel accountLoginModel = new AccountLoginModel();
            accountLoginModel.accountId = this.loginEmail;
            accountLoginModel.channel = AccountLoginModel.AccountChannel.EMAIL.value();
            LoginApiImpl.getInstance().getMobileOfAccount(accountLoginModel, SecurityTokens.getSecurityToken(this), loginCallback);
            // The email path returns here without the resend statistics below, since the send
            // happens later in the callback.
            return;
        }
        // The send is asynchronous. codeSent, checked next, still holds the state from earlier
        // sends, because this request's callback has not run yet.
        sendVerifyCode2(this.areaCode, this.phone, 1);
        // codeSent true means an earlier send request had already finished (successfully or with
        // an error), so this click is tracked as a repeat rather than a first send.
        if (this.codeSent) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("country_id", this.areaCode);
            paramsMap.put("phone", SecurityTokens.mask(this.phone));
            paramsMap.put("confirm_type", "phone");
            DoraemonUT.uploadClickPropsWithSpmD(null, "repeatvcode", paramsMap, "repeatvcode");
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("country_id", this.areaCode);
            paramsMap.put("phone", SecurityTokens.mask(this.phone));
            DoraemonUT.uploadClickPropsWithSpmD(null, "send", paramsMap, "send");
        }
        // This logs behaviour only for the register and empty_pwd targets (see logVerifyEvent).
        logVerifyEvent("contact_verification_code_resend_link_click", this.areaCode, this.phone);
    }

    @Override
    public final void requestVoiceCode() {
        TrackerManager.getStatistics().ctrlClicked("vcode_phone_click");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("country_id", this.areaCode);
        paramsMap.put("phone", SecurityTokens.mask(this.phone));
        DoraemonUT.uploadClickPropsWithSpmD(null, "voicevcode", paramsMap, "voicevcode");
        // The behaviour log needs both the phone and the area code. The tracking above runs
        // regardless.
        if (!TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.areaCode)) {
            logVerifyEvent("contact_verification_code_call_for_code_link_click", this.areaCode, this.phone);
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        // Nothing is sent until the user confirms. Cancelling only closes the dialog.
        builder.setMessage(ResourceIds4.string.get_verify_code_phone_tip).setPositiveButton(ResourceIds4.string.get_verify_code_phone, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                // The resend state is prepared before the request goes out. The request uses via
                // type 2, where the SMS resend paths use 1.
                VerifyPhoneActivity.this.prepareResend();
                VerifyPhoneActivity.this.sendVerifyCode2(VerifyPhoneActivity.this.areaCode, VerifyPhoneActivity.this.phone, 2);
                Trace trace = AppLogger.newTrace("notget_verifycode");
                trace.error("notget_verifycode faild");
                trace.endTrace();
                if (!TextUtils.isEmpty(VerifyPhoneActivity.this.phone) && !TextUtils.isEmpty(VerifyPhoneActivity.this.areaCode)) {
                    String eventMark = "bh_register_call_resend";
                    String mobileAreaCode = VerifyPhoneActivity.this.areaCode;
                    String mobilePhone = VerifyPhoneActivity.this.phone;
                    if (!TextUtils.isEmpty(eventMark)) {
                        if ("register".equals(VerifyPhoneActivity.this.target)) {
                            String mobile = StringUtils2.concat(new String[]{mobileAreaCode, "-", mobilePhone});
                            Logger8.logBehavior(eventMark, "phone=%s,type=%s", mobile, "register");
                        } else if (!"changeMobile".equals(VerifyPhoneActivity.this.target) && !"unregister".equals(VerifyPhoneActivity.this.target) && !"forgetPwd".equals(VerifyPhoneActivity.this.target) && "empty_pwd".equals(VerifyPhoneActivity.this.target)) {
                            Logger8.logBehavior(eventMark, "phone=%s,type=%s", StringUtils2.concat(new String[]{mobileAreaCode, "-", mobilePhone}), "login");
                        }
                    }
                }
            }
        }).setNegativeButton(ResourceIds4.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    @Override
    public final void showCustomerServiceDialog() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        // The message shows the number as "areaCode formatted-phone". The positive button files a
        // support request. The negative button only closes the dialog.
        builder.setMessage(getString(ResourceIds4.string.dt_verify_code_customer_service_dialog_msg, new Object[]{StringUtils2.concat(new String[]{this.areaCode, " ", formatPhoneNumber(this.phone)})})).setPositiveButton(ResourceIds4.string.dt_contact_me_please, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                // The loading dialog is dismissed in both callback branches, so it stays up until
                // the service replies.
                VerifyPhoneActivity.this.showLoadingDialog();
                ApiEventListener defectCallback = new ApiEventListener() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        Logger8.warn("VerifyPhoneActivity", StringUtils2.concat(new String[]{errorCode, " | ", reason}), new Object[0]);
                        // The failure reason is shown directly in a toast. On success the returned
                        // data, cast to String, is toasted instead.
                        DtToastTool.showNormal(reason, 0);
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        DtToastTool.showNormal((String) data, 0);
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                    }
                };
                DefectModel defectModel = new DefectModel();
                // The defect report records the current time, the displayed mobile and the user
                // agent. It is sent through the BopsIService found by the service locator.
                defectModel.gmtHappened = DateUtils2.formatTime(System.currentTimeMillis());
                defectModel.realUserMobile = StringUtils2.concat(new String[]{VerifyPhoneActivity.this.areaCode, " ", formatPhoneNumber(VerifyPhoneActivity.this.phone)});
                defectModel.platform = WKManager.getUserAgent(VerifyPhoneActivity.this);
                RpcCallbackAdapter callbackAdapter = new RpcCallbackAdapter(defectCallback);
                ServiceLocator3.getService(BopsIService.class).addExternalDefect(defectModel, callbackAdapter);
            }
        }).setNegativeButton(ResourceIds4.string.dt_common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    private boolean isSupportedScene() {
        // Only these three targets support the voice-code and other-login-way entries.
        return "register".equals(this.target) || "forgetPwd".equals(this.target) || "login".equals(this.target);
    }

    @Override
    public final void sendUpstreamSms() {
        TrackerManager.getStatistics().ctrlClicked("bh_register_uplink_sms_click");
        // As with the dial-entry switch, the remote value is read once and cached in a static
        // field.
        if (SwitchCache.smsDownstreamToUpstream == null) {
            SwitchCache.smsDownstreamToUpstream = RemoteSwitches.getInstance().isEnabled("enable_sms_downstream_to_upstream_android", false);
        }
        // With the switch on, the upstream-SMS screen is opened through ContactInterface with the
        // mobile in "areaCode-phone" form, and the token check below is skipped.
        if (SwitchCache.smsDownstreamToUpstream) {
            String mobileNumber = StringUtils2.concat(new String[]{this.areaCode, "-", this.phone});
            ContactInterface.getInstance().openUpstreamSms(this, mobileNumber, this.target, this.tempCode, this.verifyType);
            return;
        }
        // Without the switch, a valid upstream token is required. If none has arrived, the click
        // does nothing beyond the tracking above.
        if (this.upstreamToken != null && this.upstreamToken.isValid()) {
            TrackerManager.navigateFrom(this).to("https://qr.dingtalk.com/register_up_sms.html", new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    VerifyContract.VerifyContext verifyContext = new VerifyContract.VerifyContext();
                    verifyContext.phone = VerifyPhoneActivity.this.phone;
                    verifyContext.areaCode = VerifyPhoneActivity.this.areaCode;
                    verifyContext.isDeviceSecurity = VerifyPhoneActivity.this.isDeviceSecurity;
                    verifyContext.oldUserFlag = VerifyPhoneActivity.this.oldUser;
                    verifyContext.target = VerifyPhoneActivity.this.target;
                    verifyContext.smsCodeToken = VerifyPhoneActivity.this.smsCodeToken;
                    verifyContext.viaType = VerifyPhoneActivity.this.viaType;
                    verifyContext.tempCode = VerifyPhoneActivity.this.tempCode;
                    // Same context as in onOtherMethodsClick, without the source extra.
                    intent.putExtra("intent_key_verify_context", verifyContext);
                    intent.putExtra("intent_key_up_sms_info", VerifyPhoneActivity.this.upstreamToken);
                    return intent;
                }
            });
        }
    }

    @Override
    public void submitVerifyCode(final String smsCode) {
        // An empty or null code returns at once: nothing is tracked and no request is sent.
        if (TextUtils.isEmpty(smsCode)) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(this.roomCode)) {
            paramsMap.put("roomCode", this.roomCode);
        }
        TrackerManager.getStatistics().ctrlClicked("vcode_login_click", paramsMap);
        // The branches below are tested in order, and each returns after starting its request:
        // changeMobile, bindMobile, unregister, empty_pwd, register, then the default login path.
        if ("changeMobile".equals(this.target)) {
            final String mobile = StringUtils2.concat(new String[]{this.areaCode, "-", this.phone});
            showLoadingDialog();
            // Offline, the error dialog is shown and the loading dialog is dismissed before
            // anything is sent, and no statistic is begun.
            if (!ActivityUtils2.isNetworkAvailable((Context) this)) {
                showErrorDialog(getResources().getString(ResourceIds4.string.network_error));
                dismissLoadingDialog();
                return;
            } else {
                // The statistic id is generated per request and closed by commitFailed or
                // commitSuccess in the callback.
                final String statisticId = RpcStatistics.getInstance().genStatisticId("user_info_update", "phone");
                RpcStatistics.getInstance().begin(statisticId);
                UserProfileApiImpl.getInstance().changeMobileV2(mobile, smsCode, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        if ("12304".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.network_error));
                        } else if ("12303".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down));
                        } else if ("123002".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.login_error_phone_code));
                        } else if ("12020".equals(errorCode)) {
                            VerifyPhoneActivity.this.updateLocalMobile(mobile);
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
                            builder.setPositiveButton(ResourceIds4.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int whichButton) {
                                    VerifyPhoneActivity.this.finish();
                                }
                            });
                            builder.setMessage(reason).show();
                        } else {
                            VerifyPhoneActivity.this.showErrorDialog(reason);
                        }
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                        // After any failure the code input is cleared, so the user must type the
                        // code again.
                        VerifyPhoneActivity.this.codeInput.setText("");
                        RpcStatistics.getInstance().commitFailed(statisticId, "10000", errorCode);
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        // Success updates the cached profile before the dialog. The screen closes
                        // only when the user taps the confirm button.
                        VerifyPhoneActivity.this.updateLocalMobile(mobile);
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
                        builder.setPositiveButton(ResourceIds4.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int whichButton) {
                                VerifyPhoneActivity.this.finish();
                            }
                        });
                        builder.setMessage(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.change_phone_success)).show();
                        RpcStatistics.getInstance().commitSuccess(statisticId);
                    }
                }, ApiEventListener.class, this));
                return;
            }
        }
        if ("bindMobile".equals(this.target)) {
            final String mobile = StringUtils2.concat(new String[]{this.areaCode, "-", this.phone});
            showLoadingDialog();
            if (!ActivityUtils2.isNetworkAvailable((Context) this)) {
                showErrorDialog(getResources().getString(ResourceIds4.string.network_error));
                dismissLoadingDialog();
                return;
            } else {
                final String statisticId = RpcStatistics.getInstance().genStatisticId("user_info_update", "phone");
                RpcStatistics.getInstance().begin(statisticId);
                // Same request and error handling as changeMobile, but wrapped through
                // TrackerManager, and a success finishes immediately without a confirmation
                // dialog.
                ApiEventListener callback = TrackerManager.wrapCallback(new ApiEventListener() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        if ("12304".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.network_error));
                        } else if ("12303".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down));
                        } else if ("123002".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.login_error_phone_code));
                        } else if ("12020".equals(errorCode)) {
                            VerifyPhoneActivity.this.updateLocalMobile(mobile);
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
                            builder.setPositiveButton(ResourceIds4.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int whichButton) {
                                    VerifyPhoneActivity.this.finish();
                                }
                            });
                            builder.setMessage(reason).show();
                        } else {
                            VerifyPhoneActivity.this.showErrorDialog(reason);
                        }
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                        VerifyPhoneActivity.this.codeInput.setText("");
                        RpcStatistics.getInstance().commitFailed(statisticId, "10000", errorCode);
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        VerifyPhoneActivity.this.updateLocalMobile(mobile);
                        RpcStatistics.getInstance().commitSuccess(statisticId);
                        VerifyPhoneActivity.this.finish();
                    }
                }, ApiEventListener.class, this);
                UserProfileApiImpl.getInstance().changeMobileV2(mobile, smsCode, callback);
                return;
            }
        }
        if ("unregister".equals(this.target)) {
            // The logout preference is set to false before the request. The failure callback
            // restores it to true, so it stays false only after a successful cancellation.
            PreferenceUtils.putBoolean(AppContextHolder3.getInstance().getContext(), "pref_logout_is_save_phone_number", false);
            showLoadingDialog();
            ApiEventListener callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    PreferenceUtils.putBoolean(AppContextHolder3.getInstance().getContext(), "pref_logout_is_save_phone_number", true);
                    // Error dialogs and clearing the input happen only while an account is still
                    // logged in. Otherwise a failure only restores the preference.
                    if (AppContextHolder3.getInstance().account.isLogin()) {
                        if ("12304".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.network_error));
                        } else if ("12303".equals(errorCode)) {
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down));
                        } else {
                            VerifyPhoneActivity.this.showErrorDialog(reason);
                        }
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                        VerifyPhoneActivity.this.codeInput.setText("");
                    }
                }

                @Override
                public final void onDataReceived(Object data) {
                    // An empty key clears the face-login key when face login was enabled, then the
                    // account is logged out and mail is told of the logout.
                    VerifyPhoneActivity.this.handleFaceIdStatus("");
                    Logger8.debug("VerifyPhoneActivity", "cancelUserProfile", new Object[0]);
                    AppContextHolder3.getInstance().account.logout(VerifyPhoneActivity.this);
                    MailInterface.getInstance().onLogout();
                    VerifyPhoneActivity.this.finish();
                }
            }, ApiEventListener.class, this);
            UserProfileApiImpl.getInstance().cancelUserProfile(smsCode, callback);
            return;
        }
        if ("empty_pwd".equals(this.target)) {
            // The callbacks check that the activity is still alive, because the reply can arrive
            // after the screen has closed.
            ApiEventListener simpleCallback = new ApiEventListener() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    if (ActivityUtils2.isActivityAlive(VerifyPhoneActivity.this)) {
                        Logger8.info("VerifyPhoneActivity", errorCode, reason);
                        // This error code gets the SSL message, an empty reason falls back to the
                        // server-down message, and anything else is shown as the server sent it.
                        if ("12306".equals(errorCode)) {
                            reason = VerifyPhoneActivity.this.getString(ResourceIds4.string.failed_ssl_error);
                        } else if (TextUtils.isEmpty(reason)) {
                            reason = VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down);
                        }
                        ActivityUtils2.showToast(reason);
                    }
                }

                @Override
                public final void onDataReceived(Object data) {
                    if (ActivityUtils2.isActivityAlive(VerifyPhoneActivity.this)) {
                        VerifyPhoneActivity.this.openChangePassword(false);
                    }
                }
            };
            ApiEventListener wrappedCallback = TrackerManager.getEventButler().newCallback(simpleCallback, ApiEventListener.class, this);
            // The code is checked against the "areaCode-phone" mobile with business type 17. On
            // success the password-setting page opens.
            LoginService.getInstance().checkVerifyCode(StringUtils2.concat(new String[]{this.areaCode, "-", this.phone}), smsCode, 17, wrappedCallback);
            return;
        }
        if ("register".equals(this.target)) {
            // Registration is handed to the presenter. Its results come back through the
            // VerifyView listener set up in onCreate.
            this.verifyPresenter.verifyBySmsCode(smsCode, this.verifyType, this.verifyContext, this.identifyCallback);
            return;
        }
        if (!TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.areaCode)) {
            // Default login path. The behaviour log needs both the phone and the area code.
            Logger8.logBehavior("contact_verification_code_next_btn_click", "mobile_no=%s, region_info=%s, is_new=%d", this.phone, this.areaCode, 1);
        }
        final String mobileNumber = StringUtils2.concat(new String[]{this.areaCode, "-", this.phone});
        // The token from the last successful send is captured now. A resend that finishes later
        // does not change the value used by this login.
        final String token = this.smsCodeToken;
        showLoadingDialog();
        if ("SignUpWithPwd".equals(this.target)) {
            if ("OLDUSER".equals(this.oldUser)) {
                Logger8.trackEvent("loginpage_codelogin_code_click");
            } else {
                Logger8.trackEvent("loginpage_codelogin_click");
            }
        }
        // Sub-stage "6" begins here and is ended in the failure callback. The success callback
        // commits the whole statistic instead.
        RpcStatistics.getInstance().beginSub(this.statisticId, "6");
        final Context applicationContext = getApplicationContext();
        // The work moves to a background thread because emulator detection and device-info
        // collection run before the login request. The callbacks are wrapped by EventButler with
        // this activity.
        ActivityUtils2.newThread("VerifyPhoneLogin", 1).start(new Runnable() {
            @Override
            public final void run() {
                final boolean simulator = LoginUtils.isEmulator((Context) applicationContext);
                // This secondary callback only stores the LoginResultModel. The success path reads
                // it later, and it stays null if this has not run when the profile callback acts.
                ApiEventListener loginCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                    @Override
                    public final void onDataReceived(Object data) {
                        LoginResultModel loginResultModel = (LoginResultModel) data;
                        VerifyPhoneActivity.this.loginResult = loginResultModel;
                    }

                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        // Login errors from this callback are toasted only in debug or gray
                        // running modes. In other modes they are dropped.
                        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                            ActivityUtils2.showToast(errorCode + reason);
                        }
                    }
                }, ApiEventListener.class, VerifyPhoneActivity.this);
                LoginService.getInstance().login(VerifyPhoneActivity.this.statisticId, mobileNumber, smsCode, AccountEnv.getDeviceId(), token, LoginUtils.getDeviceInfo(applicationContext, simulator), VerifyPhoneActivity.this.tempCode, VerifyPhoneActivity.this.isDeviceSecurity, VerifyPhoneActivity.this.target, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                    @Override
                    public final void onProgress(Object data, int progress) {
                    }

                    @Override
                    public final void onException(String errorCode, String reason) {
                        RpcStatistics.getInstance().endSub(VerifyPhoneActivity.this.statisticId, "6");
                        RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, errorCode);
                        new StringBuilder("login failed:").append(reason).append(", code:").append(errorCode);
                        Map<String, String> failParams = new HashMap<>();
                        failParams.put("country_id", VerifyPhoneActivity.this.areaCode);
                        failParams.put("phone", SecurityTokens.mask(VerifyPhoneActivity.this.phone));
                        failParams.put("confirm_type", "phone");
                        failParams.put("error", errorCode);
                        DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodefail", failParams, "inputvcodefail");
                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13401);
                        // The trace name depends on whether the caller flagged an existing user:
                        // "verifycode_login" for "OLDUSER", "verifycode_newuser_signup" otherwise.
                        if (!TextUtils.isEmpty(VerifyPhoneActivity.this.oldUser) && "OLDUSER".equals(VerifyPhoneActivity.this.oldUser)) {
                            Trace _trace = AppLogger.newTrace("verifycode_login");
                            _trace.error("verifycode_login faild code:" + errorCode + " reason:" + reason);
                            _trace.endTrace();
                        } else {
                            Trace _trace2 = AppLogger.newTrace("verifycode_newuser_signup");
                            _trace2.error("verifycode_newuser_signup faild code:" + errorCode + " reason:" + reason);
                            _trace2.endTrace();
                        }
                        // Each listed error code gets its own statistics code and message
                        // resource. Any other code shows the server's reason, and an empty reason
                        // becomes the server-down message in showErrorDialog.
                        if ("12304".equals(errorCode)) {
                            RpcStatistics.getInstance().commitUserFailed(VerifyPhoneActivity.this.statisticId, "101");
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.network_error));
                        } else if ("12303".equals(errorCode)) {
                            RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, "12303");
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down));
                        } else if ("123002".equals(errorCode)) {
                            RpcStatistics.getInstance().commitUserFailed(VerifyPhoneActivity.this.statisticId, "1001");
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.login_error_phone_code));
                        } else if ("12305".equals(errorCode)) {
                            RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, "501", errorCode);
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.login_error_try_again));
                        } else if ("12306".equals(errorCode)) {
                            RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, "502", errorCode);
                            VerifyPhoneActivity.this.showErrorDialog(VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.failed_ssl_error));
                        } else if ("11100".equals(errorCode)) {
                            RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, "11100", errorCode);
                        } else if ("11044".equals(errorCode)) {
                            RpcStatistics.getInstance().commitSuccess(VerifyPhoneActivity.this.statisticId);
                            Logger8.trackEvent("login_contact_confirm_popup_click");
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(VerifyPhoneActivity.this);
                            final String tempCode = reason;
                            builder.setPositiveButton(ResourceIds4.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int whichButton) {
                                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                    String url = "https://qr.dingtalk.com/login_verify_contact.html";
                                    navigator.from(VerifyPhoneActivity.this).to(url, new IntentRewriter() {
                                        @Override
                                        public final Intent onIntentRewrite(Intent intent) {
                                            intent.putExtra("tempCode", tempCode);
                                            intent.putExtra("areaCode", VerifyPhoneActivity.this.areaCode);
                                            intent.putExtra("phone_number", VerifyPhoneActivity.this.phone);
                                            intent.putExtra("needChangePassword", true);
                                            return intent;
                                        }
                                    });
                                    Logger8.trackEvent("login_contact_confirm_ok_click");
                                }
                            }).setNegativeButton(ResourceIds4.string.cancel, null).setMessage(ResourceIds4.string.login_verify_contact_need_verify).show();
                        } else {
                            VerifyPhoneActivity.this.showErrorDialog(reason);
                        }
                        // These run after every error branch, including the contact-verification
                        // dialog.
                        VerifyPhoneActivity.this.dismissLoadingDialog();
                        VerifyPhoneActivity.this.codeInput.setText("");
                        // As elsewhere, only register and empty_pwd targets write this behaviour
                        // log, tagged as register or login.
                        if ("register".equals(VerifyPhoneActivity.this.target)) {
                            Logger8.logBehavior("bh_register_verify_smscode_error", "phone=%s,via=%d,code=%s,type=%s", StringUtils2.concat(new String[]{VerifyPhoneActivity.this.areaCode, "-", VerifyPhoneActivity.this.phone}), Integer.valueOf(VerifyPhoneActivity.this.viaType), errorCode, "register");
                        } else if (!"changeMobile".equals(VerifyPhoneActivity.this.target) && !"unregister".equals(VerifyPhoneActivity.this.target) && !"forgetPwd".equals(VerifyPhoneActivity.this.target) && "empty_pwd".equals(VerifyPhoneActivity.this.target)) {
                            Logger8.logBehavior("bh_register_verify_smscode_error", "phone=%s,via=%d,code=%s,type=%s", StringUtils2.concat(new String[]{VerifyPhoneActivity.this.areaCode, "-", VerifyPhoneActivity.this.phone}), Integer.valueOf(VerifyPhoneActivity.this.viaType), errorCode, "login");
                        }
                    }

                    @Override
                    public final void onDataReceived(Object data) {
                        UserProfileExtensionObject userProfileEntity = (UserProfileExtensionObject) data;
                        RpcStatistics.getInstance().commitSuccess(VerifyPhoneActivity.this.statisticId);
                        // A null profile skips the routing below and calls finishWithResult(false,
                        // null, false, false), which opens LoginGuide without a team.
                        if (userProfileEntity != null) {
                            new StringBuilder("login success").append(userProfileEntity.uid);
                        }
                        Map<String, String> successParams = new HashMap<>();
                        successParams.put("country_id", VerifyPhoneActivity.this.areaCode);
                        successParams.put("phone", SecurityTokens.mask(VerifyPhoneActivity.this.phone));
                        successParams.put("confirm_type", "phone");
                        DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodesucc", successParams, "inputvcodesucc");
                        if (userProfileEntity != null) {
                            LoginUtils.onLoginSuccess(VerifyPhoneActivity.this, userProfileEntity);
                            // The remote switch defaults to true, so the video-conference source
                            // normally goes straight to handleLoginResult without the checks
                            // below.
                            boolean needSkipDataCompleteCheck = RemoteSwitches.getInstance().isEnabled("need_skip_data_compete_check", true) && "source_login_video_conf_command".equals(VerifyPhoneActivity.this.source);
                            if (needSkipDataCompleteCheck) {
                                Logger8.info("VerifyPhoneActivity", "needSkipDataCompleteCheck soure:" + VerifyPhoneActivity.this.source, new Object[0]);
                                VerifyPhoneActivity.this.handleLoginResult(VerifyPhoneActivity.this.loginResult);
                            } else if (!userProfileEntity.isDataComplete) {
                                VerifyPhoneActivity.this.finishWithResult(true, null, false, userProfileEntity.isDataComplete);
                            } else if (userProfileEntity.orgEmployees == null || userProfileEntity.orgEmployees.size() <= 0) {
                                if (VerifyPhoneActivity.this.isDeviceSecurity) {
                                    VerifyPhoneActivity.this.handleLoginResult(VerifyPhoneActivity.this.loginResult);
                                } else {
                                    VerifyPhoneActivity.this.openChangePassword(false);
                                }
                            } else {
                                // Only the first organization is checked. An authorized one
                                // follows the same device-security split as above.
                                OrgEmployeeExtensionObject orgEmp = userProfileEntity.orgEmployees.get(0);
                                if (orgEmp.isOrgAuth) {
                                    if (VerifyPhoneActivity.this.isDeviceSecurity) {
                                        VerifyPhoneActivity.this.handleLoginResult(VerifyPhoneActivity.this.loginResult);
                                    } else {
                                        VerifyPhoneActivity.this.openChangePassword(false);
                                    }
                                } else {
                                    // An unauthorized organization opens LoginGuide with its name.
                                    // Example: orgName "X", with a settings object whose
                                    // virtualOrg is true, gives finishWithResult(true, "X", true,
                                    // true).
                                    boolean isVirtualOrg = orgEmp != null && orgEmp.orgDetail != null && orgEmp.orgDetail.settingsObject != null && orgEmp.orgDetail.settingsObject.virtualOrg;
                                    VerifyPhoneActivity.this.finishWithResult(true, orgEmp.orgName, isVirtualOrg, userProfileEntity.isDataComplete);
                                }
                            }
                        } else {
                            VerifyPhoneActivity.this.finishWithResult(false, null, false, false);
                        }
                        // The launch stage is marked and the emulator flag is logged after
                        // routing, whatever route was taken.
                        LaunchTracker.getInstance().markStage(LaunchTracker.STAGE_LOGIN);
                        Logger8.logBehavior("login_device_mainpage", "is_simulator=%b", Boolean.valueOf(simulator));
                    }
                }, ApiEventListener.class, VerifyPhoneActivity.this), loginCallback);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the cancellation flow gets a title. Every other target clears it.
        if ("unregister".equals(this.target)) {
            setTitle(ResourceIds4.string.verify_unregister_title);
        } else {
            setTitle("");
        }
        FeatureToggle2.init();
        // The token is fetched only when the feature is on (default true) and no guardian number
        // is set. The reply arrives asynchronously, so the views bound before it still see a null
        // token.
        if (FeatureToggle2.isEnabled("f_upstream_sms_verify", true) && TextUtils.isEmpty(this.guardianMobile)) {
            ApiEventListener upstreamCallback = TrackerManager.wrapCallback(new ApiEventListener() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    Logger8.error(StringUtils2.concat(new String[]{"getUpstreamToken error info: code = ", code, "reason = ", reason}));
                }

                @Override
                public final void onDataReceived(Object data) {
                    UpstreamTokenObject upstreamTokenModel = (UpstreamTokenObject) data;
                    VerifyPhoneActivity.this.upstreamToken = upstreamTokenModel;
                }
            }, ApiEventListener.class, this);
            // The request uses the area code and phone as readIntentExtras left them.
            LoginApiImpl.getInstance().getUpstreamToken(this.areaCode, this.phone, upstreamCallback);
        }
        VerifyView verifyView = new VerifyView(this, new VerifyView.OnVerifyResultListener() {
            @Override
            public final void onVerifySuccess(String operation) {
                // Registration also reports to the flow monitor: commitSuccess and endFlow on
                // success, commitFail on failure.
                if ("register".equals(VerifyPhoneActivity.this.target)) {
                    FlowMonitor.commitSuccess("Login", "Register", "ClientLogin");
                    FlowMonitor.endFlow("Login", "Register");
                }
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("country_id", VerifyPhoneActivity.this.areaCode);
                paramsMap.put("phone", SecurityTokens.mask(VerifyPhoneActivity.this.phone));
                paramsMap.put("confirm_type", "phone");
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodesucc", paramsMap, "inputvcodesucc");
                // The operation string from the view is the statistic id to commit.
                RpcStatistics.getInstance().commitSuccess(operation);
            }

            @Override
            public final void onVerifyFailed(String operation, String code, String reason) {
                // The code input is cleared only while the activity is alive. Statistics and
                // tracking are reported either way.
                if (ActivityUtils2.isActivityAlive(VerifyPhoneActivity.this)) {
                    VerifyPhoneActivity.this.codeInput.setText("");
                }
                if ("register".equals(VerifyPhoneActivity.this.target)) {
                    FlowMonitor.commitFail("Login", "Register", "ClientLogin", code, reason);
                }
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("country_id", VerifyPhoneActivity.this.areaCode);
                paramsMap.put("phone", SecurityTokens.mask(VerifyPhoneActivity.this.phone));
                paramsMap.put("confirm_type", "phone");
                paramsMap.put("error", code);
                DoraemonUT.uploadClickPropsWithSpmD(null, "inputvcodefail", paramsMap, "inputvcodefail");
                RpcStatistics.getInstance().commitFailed(operation, code);
            }
        });
        // The presenter needs the view built above and is required by the register branch of
        // submitVerifyCode.
        this.verifyPresenter = new VerifyPresenter(this, verifyView);
        // Sub-stage "4" ends and "5" begins here. The send path begins "3" and the login path
        // begins "6" on the same statistic id.
        RpcStatistics.getInstance().endSub(this.statisticId, "4");
        RpcStatistics.getInstance().beginSub(this.statisticId, "5");
    }

    // Splits an 11-digit number into 3-4-4 groups for display.
    private static String formatPhoneNumber(String phoneNumber) {
        // Null, empty or any length other than 11 is returned unchanged. Example: "12345678901"
        // becomes "123 4567 8901", while "1234567" is returned as given.
        if (!TextUtils.isEmpty(phoneNumber) && 11 == phoneNumber.length()) {
            DDStringBuilder formatPhone = DDStringBuilderProxy.getDDStringBuilder();
            formatPhone.append(phoneNumber.substring(0, 3)).append(" ").append(phoneNumber.substring(3, 7)).append(" ").append(phoneNumber.substring(7));
            return formatPhone.toString();
        }
        return phoneNumber;
    }

    private void sendVerifyCode2(String areaCode, String phone, int viaType) {
        // Offline, an error dialog is shown and nothing is sent. For registration the flow monitor
        // also records the failure with code "-1".
        if (!ActivityUtils2.isNetworkAvailable((Context) this)) {
            showErrorDialog(getResources().getString(ResourceIds4.string.network_error));
            if ("register".equals(this.target)) {
                FlowMonitor.commitFail("Login", "Register", "SendSms", "-1", "network is unavailable");
                return;
            }
            return;
        }
        RpcStatistics.getInstance().beginSub(this.statisticId, "3");
        // The tag is built once per request and prefixes the log lines of both outcomes, so a send
        // can be matched with its result.
        final String requestTag = buildRequestTag();
        // Stored before the request so that any verify context built later carries this channel,
        // even if the send fails.
        this.viaType = viaType;
        final String mobile = StringUtils2.concat(new String[]{areaCode, "-", phone});
        // Changing the mobile sends with business type 2 and does not record smsCodeToken or
        // codeSent.
        if ("changeMobile".equals(this.target)) {
            ApiEventListener callback = new ApiEventListener() {
                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    RpcStatistics.getInstance().endSub(VerifyPhoneActivity.this.statisticId, "3");
                    Logger8.info("VerifyPhoneActivity", "v_code:%s", requestTag + "exception, time:" + System.currentTimeMillis() + ",code:" + code);
                    // The SSL message is toasted for this code. Otherwise VerifyErrorHandler gets
                    // the first chance, and the toast appears only when it did not handle the
                    // error.
                    if ("12306".equals(code)) {
                        reason = VerifyPhoneActivity.this.getString(ResourceIds4.string.failed_ssl_error);
                        ActivityUtils2.showToast(reason);
                    } else if (!VerifyErrorHandler.handle(code, reason)) {
                        if (TextUtils.isEmpty(reason)) {
                            reason = VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down);
                        }
                        ActivityUtils2.showToast(reason);
                    }
                    // A failed send resets the send state so the user can request again.
                    VerifyPhoneActivity.this.resetSendState();
                }

                @Override
                public final void onDataReceived(Object data) {
                    RpcStatistics.getInstance().endSub(VerifyPhoneActivity.this.statisticId, "3");
                    Logger8.info("VerifyPhoneActivity", "v_code:%s", requestTag + "success" + System.currentTimeMillis());
                    // Every successful changeMobile send shows the "sent again" toast, even for
                    // the first send.
                    ActivityUtils2.showToast(VerifyPhoneActivity.this.getString(ResourceIds4.string.send_verify_code_again));
                }
            };
            LoginService.getInstance().sendVerifyCode(mobile, 2, viaType, TrackerManager.getEventButler().newCallback(callback, ApiEventListener.class, this));
            return;
        }
        ApiEventListener callback = new ApiEventListener() {
            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                if ("register".equals(VerifyPhoneActivity.this.target)) {
                    FlowMonitor.commitFail("Login", "Register", "SendSms", code, reason);
                }
                RpcStatistics.getInstance().endSub(VerifyPhoneActivity.this.statisticId, "3");
                RpcStatistics.getInstance().commitFailed(VerifyPhoneActivity.this.statisticId, code);
                Logger8.info("VerifyPhoneActivity", "v_code:%s", requestTag + "exception, time:" + System.currentTimeMillis() + ",code:" + code);
                // A failed send also sets codeSent, so the next resend is tracked as a repeat and
                // a later success shows the "sent again" toast.
                VerifyPhoneActivity.this.codeSent = true;
                if (!VerifyErrorHandler.handle(code, reason)) {
                    ActivityUtils2.showToast(TextUtils.isEmpty(reason) ? VerifyPhoneActivity.this.getResources().getString(ResourceIds4.string.server_down) : reason);
                }
                VerifyPhoneActivity.this.resetSendState();
                String phoneNum = areaCode;
                String mobileNum = phone;
                String eventMark = "bh_register_send_sms_error";
                // eventMark is a non-empty constant, so the target checks alone decide. The code
                // argument is logged only when it is non-empty.
                if (!TextUtils.isEmpty(eventMark)) {
                    if ("register".equals(VerifyPhoneActivity.this.target)) {
                        String loggedMobile = StringUtils2.concat(new String[]{phoneNum, "-", mobileNum});
                        if (TextUtils.isEmpty(code)) {
                            Logger8.logBehavior(eventMark, "phone=%s,type=%s", loggedMobile, "register");
                        } else {
                            Logger8.logBehavior(eventMark, "phone=%s,code=%s,type=%s", loggedMobile, code, "register");
                        }
                    } else if (!"changeMobile".equals(VerifyPhoneActivity.this.target) && !"unregister".equals(VerifyPhoneActivity.this.target) && !"forgetPwd".equals(VerifyPhoneActivity.this.target) && "empty_pwd".equals(VerifyPhoneActivity.this.target)) {
                        String loggedMobile = StringUtils2.concat(new String[]{phoneNum, "-", mobileNum});
                        if (TextUtils.isEmpty(code)) {
                            Logger8.logBehavior(eventMark, "phone=%s,type=%s", loggedMobile, "login");
                        } else {
                            Logger8.logBehavior(eventMark, "phone=%s,code=%s,type=%s", loggedMobile, code, "login");
                        }
                    }
                }
            }

            @Override
            public final void onDataReceived(Object data) {
                // The returned token is kept in smsCodeToken. The default login path sends it with
                // the code, and the follow-up page contexts carry it.
                String token = (String) data;
                if ("register".equals(VerifyPhoneActivity.this.target)) {
                    FlowMonitor.commitSuccess("Login", "Register", "SendSms");
                }
                RpcStatistics.getInstance().endSub(VerifyPhoneActivity.this.statisticId, "3");
                Logger8.info("VerifyPhoneActivity", "v_code:%s", requestTag + "success" + System.currentTimeMillis());
                VerifyPhoneActivity.this.smsCodeToken = token;
                // The "sent again" toast appears only when an earlier send had already finished.
                // The first success only sets codeSent.
                if (VerifyPhoneActivity.this.codeSent) {
                    ActivityUtils2.showToast(VerifyPhoneActivity.this.getString(ResourceIds4.string.send_verify_code_again));
                }
                VerifyPhoneActivity.this.codeSent = true;
            }
        };
        // Other targets map to a business type through the base class's getVerifyBizType.
        int targetType = getVerifyBizType(this.target);
        ApiEventListener wrappedCallback = TrackerManager.wrapCallback(callback, ApiEventListener.class, this);
        LoginService.getInstance().sendVerifyCode(mobile, targetType, viaType, wrappedCallback);
    }

    private void logVerifyEvent(String eventMark, String areaCode, String phone) {
        // An empty event mark logs nothing.
        if (TextUtils.isEmpty(eventMark)) {
            return;
        }
        // Only register and empty_pwd targets are logged, with is_new fixed at 1 and type register
        // or login. Every other target writes nothing.
        if ("register".equals(this.target)) {
            Logger8.logBehavior(eventMark, "mobile_no=%s,region_info=%s,is_new=%d,type=%s", phone, areaCode, Integer.valueOf(1), "register");
        } else if (!"changeMobile".equals(this.target) && !"unregister".equals(this.target) && !"forgetPwd".equals(this.target) && "empty_pwd".equals(this.target)) {
            Logger8.logBehavior(eventMark, "mobile_no=%s,region_info=%s,is_new=%d,type=%s", phone, areaCode, Integer.valueOf(1), "login");
        }
    }

    private static String buildRequestTag() {
        DDStringBuilder requestTag = DDStringBuilderProxy.getDDStringBuilder();
        // The tag is the current time in milliseconds followed by "send code", so two sends in the
        // same millisecond share a tag.
        requestTag.append(System.currentTimeMillis()).append("send code");
        return requestTag.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation returns to the parent screen in the same task, except for
            // changeMobile, which simply finishes.
            if (!"changeMobile".equals(this.target)) {
                NavUtils.navigateUpFromSameTask(this);
                TrackerManager.getStatistics().ctrlClicked("vcode_back_click");
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("country_id", this.areaCode);
        paramsMap.put("phone", SecurityTokens.mask(this.phone));
        // The back press is tracked before the default back handling.
        DoraemonUT.uploadClickPropsWithSpmD(null, "back", paramsMap, "back");
        super.onBackPressed();
    }

    private void handleLoginResult(LoginResultModel loginResult) {
        // A null argument means no login result was stored, so the user goes straight home.
        // Otherwise the supplement guide is shown, with the stored factorSupplement parsed to a
        // boolean (false when it cannot be parsed).
        if (loginResult == null) {
            goHome();
        } else {
            SupplementGuide.show(this, NumberUtils.toBoolean(this.loginResult.factorSupplement, false), new SupplementCallback() {
                @Override
                public final void onFinish() {
                    // Finishing or cancelling the guide both lead home.
                    VerifyPhoneActivity.this.goHome();
                }

                @Override
                public final void onCancel() {
                    VerifyPhoneActivity.this.goHome();
                }
            });
        }
    }

    final void handleFaceIdStatus(String verifyKey) {
        // An empty key clears a stored face-login key, and does so only when face login was
        // enabled for the current account.
        if (TextUtils.isEmpty(verifyKey)) {
            if (ContactHelper3.isFaceLoginEnabled(AccountEnv.getAccountKey())) {
                ContactHelper3.setFaceLoginKey("");
            }
        } else if (ContactHelper3.isFaceLoginSupported()) {
            FaceIdSettingHelper faceHandler = new FaceIdSettingHelper(this);
            FaceIdObject status = faceHandler.getStatusFromCloudSetting();
            if (status != null && status.enabled) {
                ContactHelper3.setFaceLoginKey(verifyKey);
            }
        }
    }

    final void finishWithResult(boolean hasTeam, String teamName, boolean isVirtualOrg, boolean isDataComplete) {
        // LoginGuide opens when there is no team or the team has a name. A team without a name
        // goes to the password page with resultToEditProfile true. Example: (true, null) gives the
        // password page, while (false, null) and (true, "X") give LoginGuide.
        if (!hasTeam || !TextUtils.isEmpty(teamName)) {
            LoginGuide.open(this, hasTeam, teamName, isVirtualOrg, isDataComplete);
        } else {
            openChangePassword(true);
        }
        // The screen is finished in both cases once the next page has been started.
        finish();
    }

    private void openChangePassword(final boolean resultToEditProfile) {
        // The loading dialog is dismissed before navigating, since this is reached while a login
        // or check request still shows it.
        dismissLoadingDialog();
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        String url = "https://qr.dingtalk.com/pwd.html";
        navigator.from(this).to(url, new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                intent.putExtra("setting_change_pwd", VerifyPhoneActivity.this.phone);
                intent.putExtra("areaCode", VerifyPhoneActivity.this.areaCode);
                intent.putExtra("TARGET", VerifyPhoneActivity.this.target);
                intent.putExtra("intent_key_result_to_edit_profile", resultToEditProfile);
                intent.putExtra("intent_key_verify_source", "sms");
                // The factor-supplement extra is added only when a login result was stored, so the
                // empty_pwd path normally omits it.
                if (VerifyPhoneActivity.this.loginResult != null) {
                    intent.putExtra("intent_key_verify_factor_supplement", NumberUtils.toBoolean(VerifyPhoneActivity.this.loginResult.factorSupplement, false));
                }
                return intent;
            }
        });
        // The verification screen closes, and the password page replaces it.
        finish();
    }

    private void goHome() {
        dismissLoadingDialog();
        // The app is marked as in the foreground and login completion is reported before any
        // redirect decision.
        AppContextHolder3.getInstance().account.setAppFront();
        UserUtils.onLoginComplete();
        // LoginRedirect gets the first chance. When it returns true, the home page is not opened
        // here, but the screen still finishes.
        if (!LoginRedirect.handle(this)) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            String url = "https://qr.dingtalk.com/ding/home.html";
            navigator.from(this).to(url, new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    // Home starts a fresh task and the login screens are cleared.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = null;
                    // Coming from a video-conference command: home opens the conference afterwards.
                    if ("source_login_video_conf_command".equals(VerifyPhoneActivity.this.source)) {
                        String roomCode = VerifyPhoneActivity.this.roomCode;
                        // The room code is appended as a query parameter only when it is
                        // non-empty. Otherwise the link has no roomCode.
                        Uri.Builder uriBuilder = Uri.parse("dingtalk://dingtalkclient/action/join_conf").buildUpon();
                        if (!TextUtils.isEmpty(roomCode)) {
                            uriBuilder.appendQueryParameter("roomCode", roomCode);
                        }
                        String jumpSchema = uriBuilder.toString();
                        Logger8.info("VerifyPhoneActivity", "getHomeBundleBySource jumpSchema:".concat(String.valueOf(jumpSchema)), new Object[0]);
                        bundle = new Bundle();
                        // The link goes to home under intent_key_home_jump_url. Other sources get
                        // no extras.
                        bundle.putString("intent_key_home_jump_url", jumpSchema);
                    }
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    return intent;
                }
            });
        }
        finish();
    }

    final void showErrorDialog(String errorMsg) {
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setPositiveButton(ResourceIds4.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                // The positive button dismisses the builder it belongs to, captured as a final
                // local.
                builder.dismiss();
            }
        });
        if (TextUtils.isEmpty(errorMsg)) {
            // A null or empty message falls back to the server-down text, so the dialog never
            // appears blank.
            errorMsg = getResources().getString(ResourceIds4.string.server_down);
        }
        builder.setMessage(errorMsg).show();
    }

    // Stores the new "areaCode-number" mobile in the cached profile and notifies listeners.
    private void updateLocalMobile(String mobile) {
        // Null becomes an empty string. Callers in this class always pass "areaCode-phone", so the
        // hyphen lookup below finds the separator.
        if (mobile == null) {
            mobile = "";
        }
        // Listeners are told of the change before the cached profile is rewritten.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.workapp.change_mobile_success"));
        UserProfileExtensionObject profile = UserProfileCache.getInstance().getCurrentProfile();
        // Example: "+86-12345678901" splits into stateCode "+86" and mobile "12345678901", the
        // hyphen being skipped by the increment.
        int indexOf = mobile.indexOf("-");
        // Without extension fields, the profile's own fields are written and the face-login key is
        // refreshed. The extension branch sets the same two values through setProfileField and
        // skips the face-ID step.
        if (!UserUtils.useExtensionFields()) {
            profile.stateCode = mobile.substring(0, indexOf);
            indexOf++;
            profile.mobile = mobile.substring(indexOf, mobile.length());
            // The profile is updated in memory and then saved under its uid.
            UserProfileCache.getInstance().updateCurrentProfile(profile);
            UserProfileCache.getInstance().saveProfile(profile, profile.uid);
            handleFaceIdStatus(AccountEnv.getAccountKey());
        } else {
            String stateCode = mobile.substring(0, indexOf);
            indexOf++;
            UserUtils.setProfileField(profile, "mobile", mobile.substring(indexOf, mobile.length()));
            UserUtils.setProfileField(profile, "stateCode", stateCode);
            UserProfileCache.getInstance().updateCurrentProfile(profile);
            UserProfileCache.getInstance().saveProfile(profile, profile.uid);
        }
        // The identify callback, when one was passed in, learns of the success with the presenter
        // and verify context.
        if (this.identifyCallback != null) {
            this.identifyCallback.onSuccess(this, this.verifyPresenter, null, this.verifyContext);
        }
    }

    @Override
    public Map<String, String> getPageArgs() {
        // Page properties carry the masked phone. login_type is added only for password reset and
        // registration.
        Map<String, String> props = new HashMap<>();
        props.put("country_id", this.areaCode);
        props.put("phone", SecurityTokens.mask(this.phone));
        props.put("confirm_type", "phone");
        if ("forgetPwd".equals(this.target)) {
            props.put("login_type", "forgetpwd");
        } else if ("register".equals(this.target)) {
            props.put("login_type", "signup");
        }
        return props;
    }

    @Override
    public String getPageName() {
        // Fixed page name for page-level tracking.
        return "Login_Vcode";
    }

    @Override
    public String getPageSpmCnt() {
        // Fixed SPM value returned for this page.
        return "signup0.12305393";
    }
}
