/*
 * Runs an SMS-upstream verification screen. On creation it reads the phone, area code, target
 * action and verify context from the launch intent. It fetches an upstream token (a code and a
 * receiving number) from the login API and shows it, so the user can text that code from the SMS
 * composer. Verification starts in one of two ways: tapping the check container schedules a
 * delayed call, or a local "upstream sms arrive" broadcast cancels that pending call and verifies
 * at once. Both ways go through verifyByUpstreamSms and the shared presenter, and the
 * upstreamToken, checking and upstreamSmsArrived fields link the click handlers, the receiver and
 * the API callbacks.
 */
package com.alibaba.android.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.android.user.login.verify.VerifyView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.AvatarNavigator;
import unnamed.ClickTracker3;
import unnamed.LoginApiImpl;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.R;
import unnamed.ResourceUrls;
import unnamed.RpcStatistics;
import unnamed.StringUtils;
import unnamed.TrackerManager;
import unnamed.VerifyPresenter;
import unnamed.ViewVisibilityUtils;

public class SendMsmVerifyV2Activity extends UserBaseActivity {
    private static final String TAG = "SendMsmVerifyV2Activity";
    TextView smsTokenView;
    TextView targetMobileView;
    Button sendSmsButton;
    TextView yourMobileView;
    TextView checkStatusView;
    TextView checkFailedView;
    private View checkContainer;
    ProgressBar checkProgress;

    UpstreamTokenObject upstreamToken;
    String areaCode;
    String phone;
    String target;
    String tempCode;
    long identifyHistoryId;

    private VerifyContract.View verifyView;
    VerifyContract.Presenter verifyPresenter;
    VerifyContract.VerifyContext verifyContext;

    private BroadcastReceiver smsArrivalReceiver;
    Intent smsIntent;

    /**
     * Set when the user taps check and cleared by the verify-failure callback; the arrival
     * receiver only starts a verification while this is true.
     */
    boolean checking;
    /**
     * Set by the arrival broadcast once a token exists; a check tap only reads it to log that the
     * SMS had not yet arrived.
     */
    boolean upstreamSmsArrived;

    /**
     * The check tap posts this with a 5000 ms delay; it passes manual=true, so a failure on this
     * path reveals the "can't verify" link.
     */
    private final Runnable delayedVerifyRunnable = new Runnable() {
        @Override
        public final void run() {
            verifyByUpstreamSms(target, true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_send_sms_verify_v2);
        hideToolbarDivide();

        // Stays false when there is no launch intent; then no views are wired and no token request
        // or device auth is made, but the load event below is still recorded.
        boolean processSucc = false;
        Intent intent = getIntent();
        if (intent != null) {
            areaCode = intent.getStringExtra("areaCode");
            phone = intent.getStringExtra("phone");
            target = intent.getStringExtra("TARGET");
            tempCode = intent.getStringExtra("tempCode");
            // Falls back to 0 when the extra is absent, and that 0 is passed on to the help URL
            // and to the verify call.
            identifyHistoryId = intent.getLongExtra("intent_key_identify_history_id", 0L);
            verifyContext = intent.getParcelableExtra("intent_key_verify_context");
            processSucc = true;
        }

        if (processSucc) {
            // Built once here; the recipient address and message body are only added when the send
            // button is tapped.
            smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.setType("vnd.android-dir/mms-sms");

            yourMobileView = (TextView) findViewById(R.id.sms_up_tv_your_mobile);
            smsTokenView = (TextView) findViewById(R.id.sms_up_tv_sms_token);
            targetMobileView = (TextView) findViewById(R.id.sms_up_tv_sms_target_mobile);
            checkStatusView = (TextView) findViewById(R.id.tv_check_status);
            checkFailedView = (TextView) findViewById(R.id.tv_check_failed);
            checkFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Logger.trace("MFA_Phone_cantverify");
                    ClickTracker3.trackClick("MFA_Phone_cantverify");

                    String fullPhone = StringUtils.concat(areaCode, "-", phone);
                    // The first placeholder gets "areaCode-phone", for example "86" and "12345"
                    // give "86-12345", followed by target, tempCode and identifyHistoryId in that
                    // order.
                    String url = String.format(ResourceUrls.getCantVerifyUrlFormat(), fullPhone, target,
                            tempCode, identifyHistoryId);
                    AvatarNavigator.openUrl(SendMsmVerifyV2Activity.this, url, null);
                }
            });

            checkProgress = (ProgressBar) findViewById(R.id.view_progress_checking);

            sendSmsButton = (Button) findViewById(R.id.btn_send_up_msm);
            sendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Logger.trace("MFA_Phone_SendMessage");
                    ClickTracker3.trackClick("MFA_Phone_SendMessage");

                    // The composer opens only when the token has both a code and an upstream
                    // number and some app resolves the intent; otherwise the tap is only tracked.
                    if (upstreamToken != null && !TextUtils.isEmpty(upstreamToken.code) && !TextUtils.isEmpty(upstreamToken.upstreamPhoneNumber)) {
                        if (smsIntent != null && canHandleSmsIntent()) {
                            smsIntent.putExtra("address", upstreamToken.upstreamPhoneNumber);
                            smsIntent.putExtra("sms_body", upstreamToken.code);
                            startActivity(smsIntent);
                        }
                    }
                }
            });
            checkContainer = findViewById(R.id.ll_check);
            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Logger.trace("MFA_Phone_SendMessageNext");
                    ClickTracker3.trackClick("MFA_Phone_SendMessageNext");

                    // Before the token request succeeds, or without a verify context, a tap is
                    // only tracked and nothing is scheduled.
                    if (verifyContext != null && upstreamToken != null) {
                        checking = true;
                        ViewVisibilityUtils.setVisibility(checkProgress, View.VISIBLE);
                        checkStatusView.setText(R.string.dt_register_up_sms_checking);

                        if (!upstreamSmsArrived) {
                            Logger.info("click check before upstream msm arrive");
                        }
                        // Without a presenter the label and spinner go back to their idle state
                        // and no verification is scheduled.
                        if (verifyPresenter == null) {
                            AppLogger.error("user", TAG, "btn_check click but mVerifyPresenter is null");
                            checkStatusView.setText(R.string.dt_register_up_sms_check);
                            ViewVisibilityUtils.setVisibility(checkProgress, View.GONE);
                            return;
                        }

                        // Each check attempt gets a new statistic id, so the VerifyView listener
                        // commits success or failure under this attempt.
                        verifyContext.statisticId = RpcStatistics.getInstance().genStatisticId("upstream_sms_v2_identify");

                        // The 5 s delay gives the sent SMS time to arrive. Any pending delayed
                        // call is replaced, and an arrival broadcast cancels it.
                        MainHandler.getInstance().removeCallbacks(delayedVerifyRunnable);
                        MainHandler.getInstance().postDelayed(delayedVerifyRunnable, 5000L);
                    }
                }
            });

            // Reports the verify outcome. Success only commits the statistic. Failure commits it
            // and, if the activity is still alive, clears checking and restores the idle label so
            // the user can tap check again.
            verifyView = new VerifyView(SendMsmVerifyV2Activity.this, new VerifyView.OnVerifyResultListener() {
                @Override
                public final void onVerifySuccess(String statisticId) {
                    RpcStatistics.getInstance().commitSuccess(statisticId);
                }

                @Override
                public final void onVerifyFailed(String statisticId, String errorCode, String errorMessage) {
                    Logger.info(StringUtils.concat("delayShowErrorRunnable has been excuted : errorMsg = ", errorMessage));
                    RpcStatistics.getInstance().commitFailed(statisticId, errorCode);

                    // The statistic is committed even after the activity is gone; only the UI
                    // updates are skipped.
                    if (!ActivityUtils2.isActivityAlive(SendMsmVerifyV2Activity.this)) {
                        return;
                    }

                    checking = false;

                    ViewVisibilityUtils.setVisibility(checkProgress, View.GONE);
                    ViewVisibilityUtils.setText(checkStatusView, getString(R.string.dt_register_up_sms_check));
                }
            });

            verifyPresenter = new VerifyPresenter(this, verifyView);

            // The receiver is created once and registered with the local broadcast manager for the
            // arrival action only.
            if (smsArrivalReceiver == null) {
                smsArrivalReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        if (intent != null && ActivityUtils2.isActivityAlive(SendMsmVerifyV2Activity.this)) {
                            if ("action_key_upstream_sms_arrive".equals(intent.getAction())) {
                                // An arrival that comes before the token is fetched is ignored
                                // completely, so upstreamSmsArrived is not set either.
                                if (upstreamToken == null) {
                                    return;
                                }
                                upstreamSmsArrived = true;

                                // An arrival before the user taps check only records the flag;
                                // verification then waits for the tap, which uses the delayed
                                // path.
                                if (!checking) {
                                    return;
                                }
                                Logger.info("upstream sms arrived and remove delayShowErrorRunnable");
                                // Cancelling the pending delayed call keeps each check to a single
                                // verification: the broadcast path replaces the timed one and runs
                                // with manual=false.
                                MainHandler.getInstance().removeCallbacks(delayedVerifyRunnable);

                                if (verifyPresenter == null) {
                                    AppLogger.error("user", TAG, "upstream sms arrive but mVerifyPresenter is null");
                                    return;
                                }

                                ViewVisibilityUtils.setVisibility(checkProgress, View.VISIBLE);
                                checkStatusView.setText(R.string.dt_register_up_sms_checking);
                                verifyByUpstreamSms(target, false);
                            }
                        }
                    }
                };
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_key_upstream_sms_arrive");
            LocalBroadcastManager.getInstance(this).registerReceiver(smsArrivalReceiver, intentFilter);

            // The loading dialog is dismissed by both the success and the error callback of the
            // token request.
            showLoadingDialog();

            ApiEventListener listener = new ApiEventListener() {
                @Override
                public final void onDataReceived(Object o) {
                    UpstreamTokenObject result = (UpstreamTokenObject) o;
                    dismissLoadingDialog();

                    if (ActivityUtils2.isActivityAlive(SendMsmVerifyV2Activity.this)) {
                        upstreamToken = result;
                        // A null result hides the whole SMS container; the send button is shown
                        // only when some app can handle the composer intent.
                        if (upstreamToken != null) {
                            ViewVisibilityUtils.setVisibility(findViewById(R.id.sms_up_container_root), View.VISIBLE);
                            ViewVisibilityUtils.setVisibility(sendSmsButton, canHandleSmsIntent() ? View.VISIBLE : View.GONE);
                            ViewVisibilityUtils.setText(yourMobileView, StringUtils.concat(areaCode, "-", phone));
                            ViewVisibilityUtils.setText(smsTokenView, upstreamToken.code);
                            ViewVisibilityUtils.setText(targetMobileView, upstreamToken.upstreamPhoneNumber);
                        } else {
                            ViewVisibilityUtils.setVisibility(findViewById(R.id.sms_up_container_root), View.GONE);
                        }
                    }
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    dismissLoadingDialog();
                    // On error the send button is hidden while the rest of the layout stays as it
                    // is, so upstreamToken remains null and check taps do nothing.
                    ViewVisibilityUtils.setVisibility(sendSmsButton, View.GONE);
                    Logger.info(StringUtils.concat("getSmsUpToken error info: code = ", errorCode, "reason = ", reason));
                }

                @Override
                public final void onProgress(Object o, int progress) {
                }
            };
            // The verify type comes from target through UserUtils.getVerifyType and is sent as a
            // decimal string; the listener is wrapped by TrackerManager together with this
            // activity.
            LoginApiImpl.getInstance().getSmsUpToken(areaCode, phone, String.valueOf(UserUtils.getVerifyType(target)), TrackerManager.wrap(listener, ApiEventListener.class, this));

            Callback callback = TrackerManager.wrap(new Callback() {
                @Override
                public final void onSuccess(Object data) {
                    Logger.info("SendMsmVerifyActivity device login success");
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    Logger.info(StringUtils.concat("SendMsmVerifyActivity device login failed errorCode = ", errorCode, " errorMsg = ", reason));
                }

                @Override
                public final void onProgress(Object o, int i) {

                }
            }, Callback.class, this);
            // Device auth runs alongside the token request, and its result is only logged.
            AuthService.getInstance().authDevice(callback);
        }

        // Recorded on every creation, with "action" set to target, which is null when there was no
        // launch intent.
        Map<String, String> params = new HashMap<>();
        params.put("action", target);
        TrackerManager.getStatistics().customEvent("SendMsmVerifyV2Load", params);
    }

    /**
     * Checks against the application context's package manager; returns false when smsIntent was
     * never built or no activity handles it.
     */
    final boolean canHandleSmsIntent() {
        if (smsIntent == null) {
            return false;
        }
        return smsIntent.resolveActivity(AppContextHolder.getInstance().getContext().getPackageManager()) != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable and unregistering the receiver stops a delayed or
        // broadcast-triggered verification from reaching a destroyed activity.
        MainHandler.getInstance().removeCallbacks(delayedVerifyRunnable);
        if (smsArrivalReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsArrivalReceiver);
        }
    }

    // manual is true when the user tapped the check button, false when triggered by the sms-arrived broadcast
    private void verifyByUpstreamSms(String action, final boolean manual) {
        // Does nothing when there is no presenter.
        if (verifyPresenter != null) {
            // Maps the action to a biz type: "register" gives "reg", "forgetPwd" gives
            // "findpassword", "login" gives "login", and any other value, including null, gives an
            // empty string.
            String bizType = "login";
            if ("register".equals(action)) {
                bizType = "reg";
            } else if ("forgetPwd".equals(action)) {
                bizType = "findpassword";
            } else if (!"login".equals(action)) {
                bizType = "";
            }
            // Sends the token's own-phone number and code, tempCode, the mapped biz type, the
            // history id, the verify context and the manual flag.
            verifyPresenter.verifyByUpstreamSmsV2(upstreamToken.yourPhoneNumber, upstreamToken.code, tempCode, bizType, identifyHistoryId, verifyContext, manual, new ApiEventListener() {
                @Override
                public final void onException(String errorCode, String reason) {
                    // Only manual (timed) failures show the "can't verify" link; failures from the
                    // broadcast path are only logged.
                    if (manual) {
                        if (!ActivityUtils2.isActivityAlive(SendMsmVerifyV2Activity.this)) {
                            return;
                        }

                        ViewVisibilityUtils.setVisibility(checkFailedView, View.VISIBLE);
                        return;
                    }
                    Logger.infoWithTag(TAG, "loginBySmsUpV2 error from broadcast: " + StringUtils.concat("code->", errorCode, " ,msg->", reason));
                }

                @Override
                public final void onDataReceived(Object o) {
                    if (ActivityUtils2.isActivityAlive(SendMsmVerifyV2Activity.this)) {
                        // On success, hides a "can't verify" link left over from an earlier failed
                        // manual attempt.
                        ViewVisibilityUtils.setVisibility(checkFailedView, View.GONE);
                        Logger.trace("MFA_Phone_loginSuccess");
                        ClickTracker3.trackClick("MFA_Phone_loginSuccess");
                    }
                }

                @Override
                public final void onProgress(Object o, int i) {

                }
            });
        }
    }
}
