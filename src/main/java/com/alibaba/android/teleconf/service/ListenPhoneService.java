/*
 * Watches the phone's call state and links ordinary phone calls to the teleconference feature.
 * Call events come either from a PhoneStateListener created in onCreate when a feature switch is
 * on, or from a broadcast receiver that registerPhoneListener registers. Both paths handle idle,
 * ringing and off-hook the same way. Ringing stores the number in callingNumber and clears
 * callAnswered. Off-hook sets callAnswered when that number is the conference contact, and idle
 * reads it to decide whether to broadcast a hangup and end the conference. Worker threads do the
 * checks and network calls and hand UI work back to the main handler.
 */
package com.alibaba.android.teleconf.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.LabelModel;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.teleconf.operation.TeleConfPhoneHelper;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.UserInfoCard;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;
import com.alibaba.android.teleconf.widget.BaseFloatView;
import com.alibaba.android.teleconf.widget.ConfPhoneCallingFloatView;
import com.alibaba.android.teleconf.widget.ContactFloatView;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ActivityUtils;
import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.AudioFocusManager;
import unnamed.CallRingRecorder;
import unnamed.CallerInfo;
import unnamed.ConfCallManager;
import unnamed.ConfCardService;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfPullService;
import unnamed.LiveCallManager;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.PhoneNumberHelper;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import unnamed.SubscriptionHelper;
import unnamed.TrackerManager;

/**
 * In a process other than the main one, the service starts but does nothing: onCreate,
 * onStartCommand and onDestroy each check Doraemon.isMainProcess first.
 */
public class ListenPhoneService extends Service {
    static final String TAG = ListenPhoneService.class.getSimpleName();

    /**
     * Static and volatile so isRunning can be read from any thread without an instance. It becomes
     * true only after onCreate passes the main-process check, and it is reset at the end of
     * onDestroy.
     */
    private static volatile boolean running = false;

    /**
     * Number of the most recent ringing call. ringing writes it and the idle and off-hook branches
     * read it; it stays empty until the first ring.
     */
    String callingNumber = "";
    /**
     * Set when an off-hook event follows a ring from the conference contact number, and reset by
     * every ring. The idle branch uses it to tell an answered conference call apart from any other
     * call ending.
     */
    boolean callAnswered = false;

    /**
     * Non-null only when onCreate chose the feature-switched listener path. onStartCommand uses
     * this to skip the broadcast receiver, and releasePhoneListener uses it to cancel the
     * subscription.
     */
    private PhoneStateListener phoneStateListener = null;
    private BroadcastReceiver phoneStateReceiver = null;

    /**
     * Guards registerReceiver and unregisterReceiver, so registerPhoneListener can run on every
     * start command without registering twice.
     */
    private boolean receiverRegistered = false;

    /**
     * Main-thread handler. updateConfState posts conference UI changes here because its checks run
     * on a worker thread.
     */
    private Handler handler = MainHandler.getHandler();

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Outside the main process nothing is registered and running stays false.
        if (!Doraemon.isMainProcess()) {
            return;
        }

        running = true;

        // With the switch on, call state comes from TelephonyManager callbacks. Otherwise it comes
        // from the phone-state broadcast receiver.
        if (ConfFeatureSwitches.isFixPhoneStateListenerEnabled()) {
            AppLogger.log("tele_conf", TAG, "initPhoneStateListener");

            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener() {
                @Override
                public final void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);

                    // The normalized number is used only for logging. A null or empty incoming
                    // number leaves it null.
                    String normalized = null;

                    if (!TextUtils.isEmpty(incomingNumber)) {
                        normalized = PhoneNumberHelper.normalize(incomingNumber);
                    }

                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            AppLogger.log("tele_conf", TAG, "CALL_STATE_IDLE, " + normalized);

                            // Only hang up caller calling
                            if (callAnswered) {
                                // A hangup broadcast with viaUI false is sent only here: the ended
                                // call must have been an answered conference call, the user logged
                                // in and a conference present. The conference is then marked
                                // terminated.
                                if (AppContextHolder.getInstance().userManager.isLogin() && LiveCallManager
                                        .getInstance().hasConference()) {
                                    sendHangupBroadcast(false);
                                    ConfCallManager.getInstance().switchConfToTerminated();
                                }
                            }

                            // Every idle event clears the pending number and both float views,
                            // whatever call ended. Because start is false, updateConfState leaves
                            // shouldOpenConfCall as it was.
                            updateConfState(false, callingNumber);
                            TeleConfPhoneHelper.getInstance().pendingNumber = null;
                            dismissFloatViews();
                            break;

                        case TelephonyManager.CALL_STATE_RINGING:
                            // The listener path has no broadcast intent, so ringing gets null and
                            // cannot read a SIM slot number when it fetches the caller card.
                            ringing(null, incomingNumber, normalized);
                            break;

                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            AppLogger.log("tele_conf", TAG, "CALL_STATE_OFFHOOK, " + normalized);
                            // Answer detection relies on callingNumber from the preceding ring. An
                            // off-hook that does not match leaves callAnswered unchanged.
                            if (TeleConfPhoneHelper.getInstance().matchesContactNumber(callingNumber)) {
                                callAnswered = true;
                            }

                            // start true lets updateConfState also decide whether the conference
                            // call screen should open.
                            updateConfState(true, callingNumber);
                            TeleConfPhoneHelper.getInstance().pendingNumber = null;
                            dismissFloatViews();
                            break;
                    }
                }
            };
            // LISTEN_CALL_STATE delivers onCallStateChanged for every idle, ringing and off-hook
            // change, until releasePhoneListener passes LISTEN_NONE.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            registerPhoneListener();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without an intent to redeliver, so
        // registration waits for a real start command. The receiver path is used only when
        // onCreate created no listener.
        if (intent != null && Doraemon.isMainProcess() && phoneStateListener == null) {
            registerPhoneListener();
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which registers the receiver again when no PhoneStateListener is used.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Non-main processes registered nothing, so only the superclass is called.
        if (!Doraemon.isMainProcess()) {
            super.onDestroy();
            return;
        }

        try {
            AppLogger.log("tele_conf", TAG, "Destroy ListenPhoneService...");
            // Stops whichever listening path was active. Both steps inside are guarded by a flag
            // or a null check, so calling it with nothing registered does nothing.
            releasePhoneListener();

            // Unless this switch is on, an RTC_WAKEUP alarm starts the service again five seconds
            // after destruction: destroyed at wall-clock time t, the alarm fires at t plus 5000
            // ms. FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending restart.
            if (!ConfFeatureSwitches.isStopListenPhoneServiceRebootAlarmEnabled()) {
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                Calendar calendar = new GregorianCalendar();
                calendar.add(Calendar.SECOND, 5);

                Intent intent = new Intent(this, ListenPhoneService.class);
                PendingIntent mPendingIntent = PendingIntent.getService(this, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mPendingIntent);
            }

            super.onDestroy();

        } catch (Throwable t) {
            AppLogger.log("tele_conf", TAG, "CoreService destroy error : " + t.getLocalizedMessage());
        }

        running = false;
    }

    private void releasePhoneListener() {
        AppLogger.log("tele_conf", TAG, "releasePhoneListener");
        try {
            if (receiverRegistered && phoneStateReceiver != null) {
                unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
                AppLogger.log("tele_conf", TAG, "unregister phone listener");
            }

            // Cleared even when nothing was registered, so the next registerPhoneListener
            // registers again.
            receiverRegistered = false;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Only the subscription is cancelled. The listener object stays in the field.
        if (phoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Creates the phone-state receiver once and registers it unless it is already registered, so
     * repeated calls from onStartCommand add nothing. NoClassDefFoundError is caught separately
     * because it is an Error, not an Exception.
     */
    private void registerPhoneListener() {
        try {
            AppLogger.log("tele_conf", TAG, "initPhoneListener");

            if (phoneStateReceiver == null) {
                phoneStateReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        if (intent == null) {
                            return;
                        }
                        String action = intent.getAction();
                        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                            // EXTRA_INCOMING_NUMBER may be absent. In that case normalized stays
                            // null and only the log shows it.
                            String phoneNum = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                            String normalized = null;

                            if (!TextUtils.isEmpty(phoneNum)) {
                                normalized = PhoneNumberHelper.normalize(phoneNum);
                            }
                            AppLogger.log("tele_conf", TAG,
                                    "onCallStateChanged, number " + normalized);
                            String state = intent
                                    .getStringExtra(TelephonyManager.EXTRA_STATE);
                            // A broadcast without a state extra is ignored. The three states below
                            // repeat the listener path in onCreate.
                            if (!TextUtils.isEmpty(state)) {
                                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                    AppLogger.log("tele_conf", TAG, "CALL_STATE_IDLE, " + normalized);

                                    // Only hang up caller calling
                                    if (callAnswered) {
                                        // Same answered-conference condition as the listener path:
                                        // the hangup broadcast and termination need a logged-in
                                        // user and an existing conference.
                                        if (AppContextHolder.getInstance().userManager.isLogin() && LiveCallManager
                                                .getInstance().hasConference()) {
                                            sendHangupBroadcast(false);
                                            ConfCallManager.getInstance().switchConfToTerminated();
                                        }
                                    }

                                    updateConfState(false, callingNumber);
                                    TeleConfPhoneHelper.getInstance().pendingNumber = null;
                                    dismissFloatViews();
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                    // Unlike the listener path, the broadcast intent is passed on,
                                    // so a SIM slot number can be read from it later.
                                    ringing(intent, phoneNum, normalized);
                                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                    AppLogger.log("tele_conf", TAG, "CALL_STATE_OFFHOOK, " + normalized);
                                    if (TeleConfPhoneHelper.getInstance().matchesContactNumber(callingNumber)) {
                                        callAnswered = true;
                                    }

                                    updateConfState(true, callingNumber);
                                    TeleConfPhoneHelper.getInstance().pendingNumber = null;
                                    dismissFloatViews();
                                }
                            }
                        }
                    }
                };
            }

            // The flag makes this a no-op after the first successful registration. It is set only
            // after registerReceiver returns without throwing.
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                registerReceiver(phoneStateReceiver, filter);
                receiverRegistered = true;
                AppLogger.log("tele_conf", TAG, "register phone listener");
            }

        } catch (Exception e) {
            e.printStackTrace();

        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process get it.
     * calling_operation is 1 when viaUI is true and 0 otherwise. ringing sends true for a ring
     * from the conference contact; the idle path sends false.
     */
    final void sendHangupBroadcast(boolean viaUI) {
        Intent hangupIntent = new Intent("com.workapp.teleonf.hangup");
        hangupIntent.putExtra("calling_operation", viaUI ? 1 : 0);
        LocalBroadcastManager.getInstance(ListenPhoneService.this).sendBroadcast(hangupIntent);
    }

    /**
     * Decides on a worker thread whether a conference is live for this call, and if so switches it
     * to ongoing on the main thread. Example: logged in, a conference exists and is ongoing, the
     * current user is its caller, and phoneNum is not the contact number, so activeInCall is false
     * and nothing is posted. If phoneNum does match and the network is connected, activeInCall
     * follows isOngoing.
     */
    final void updateConfState(final boolean start, final String phoneNum) {
        ActivityUtils.createThread(TAG).start(new Runnable() {
            @Override
            public final void run() {
                boolean activeInCall = false;

                boolean isLogin = AppContextHolder.getInstance().userManager.isLogin();
                if (isLogin && LiveCallManager.getInstance().hasConference()) {
                    LiveCallManager callManager = LiveCallManager.getInstance();

                    // The current user placed the conference call and this phone call is not from
                    // the contact number, so the call is treated as unrelated.
                    if (callManager.isOngoing() && callManager.getCallerId() == AccountManager2.getInstance()
                            .getCurrentUid() && !TeleConfPhoneHelper.getInstance().matchesContactNumber(phoneNum)) {
                        activeInCall = false;

                    } else {
                        // Check whether network is connected or not
                        if (ActivityUtils.isNetworkConnected(null)) {
                            activeInCall = callManager.isOngoing() || LiveCallManager.getInstance().isOngoing();
                        } else {
                            activeInCall = false;
                        }
                    }
                }

                // shouldOpenConfCall is rewritten only on off-hook, when start is true. Idle
                // events keep the last value, which the posted runnable below still reads.
                if (start) {
                    if (activeInCall) {
                        LiveCallManager.getInstance().shouldOpenConfCall = true;
                    } else {
                        LiveCallManager.getInstance().shouldOpenConfCall = false;
                    }
                }

                if (activeInCall) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Runs on the main thread: the conference state changes first,
                                // then the screen may open.
                                ConfCallManager.getInstance().switchConfToOngoing();

                                // The conference call screen opens only when the latest off-hook
                                // found an active conference. isFromService marks in the bundle
                                // that the service opened it.
                                if (LiveCallManager.getInstance().shouldOpenConfCall) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromService", true);
                                    AudioFocusManager.getInstance().gotoConfCall(ListenPhoneService.this,
                                            null, bundle);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Removes both the calling and the contact float views. It is static because it touches no
     * service state.
     */
    static void dismissFloatViews() {
        BaseFloatView.dismiss(ConfPhoneCallingFloatView.class);
        BaseFloatView.dismiss(ContactFloatView.class);
    }

    /**
     * Handles a ring. It tracks whether the number matches an expected caller, stores the number
     * and broadcasts a ringing event. Then, for a logged-in user, it either handles a ring from
     * the conference contact number or shows a caller card. ringingIntent is null when called from
     * the PhoneStateListener path.
     */
    private void ringing(final Intent ringingIntent, String phoneNum, final String normalized) {
        AppLogger.log("tele_conf", TAG, "CALL_STATE_RINGING, " + normalized);

        if (!TextUtils.isEmpty(phoneNum)) {
            // The number check and its tracking event run only for a non-empty number while an
            // expected caller is set on the helper.
            CallerInfo brandInfo = TeleConfPhoneHelper.getInstance().callerInfo;
            if (brandInfo != null) {
                boolean invalidNumber = false;

                // Calculate whether this number is valid or not
                if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
                    invalidNumber = true;

                } else if (phoneNum.length() > 12) {
                    // Reached for global-format numbers longer than 12 characters; for example,
                    // any 13-digit number is flagged invalid.
                    invalidNumber = true;

                } else {
                    // Within the length limit, a number is invalid only when an expected number is
                    // known and differs. With no expected number it counts as valid.
                    if (!TextUtils.isEmpty(brandInfo.phoneNumber) && !phoneNum.equals(brandInfo.phoneNumber)) {
                        invalidNumber = true;
                    }
                }

                String matchedNumber = brandInfo.phoneNumber;
                String uuid = brandInfo.uuid;
                long time = System.currentTimeMillis();

                // The tracking event always carries invalid and time. The number, expected number
                // and uuid are added only when non-empty.
                Map<String, String> arg = new HashMap<String, String>();
                arg.put("invalid", Boolean.toString(invalidNumber));
                arg.put("time", Long.toString(time));

                if (!TextUtils.isEmpty(phoneNum)) {
                    arg.put("incomingNumber", phoneNum);
                }

                if (!TextUtils.isEmpty(matchedNumber)) {
                    arg.put("expectedNum", matchedNumber);
                }

                if (!TextUtils.isEmpty(uuid)) {
                    arg.put("uuid", uuid);
                }
                TrackerManager.getInstance().ctrlClicked(null, "meeting_incall_ring_number", arg);
            }
        }

        // Post ring to broadcast
        callAnswered = false; // Reset
        // Replaced on every ring. The following off-hook and idle events compare against this
        // value, and callAnswered starts false for each new ring.
        callingNumber = phoneNum; // Reset
        Intent ringing = new Intent("com.workapp.teleonf.phonecall.ringing");
        LocalBroadcastManager.getInstance(ListenPhoneService.this).sendBroadcast(ringing);

        // Marks the live call manager as ringing before the login-dependent handling below.
        LiveCallManager.getInstance().phoneRinging = true;

        // Update user card and check whether we should show it
        if (AppContextHolder.getInstance().userManager.isLogin()) {
            boolean doHangup = false;

            // Incoming conference call
            if (TeleConfPhoneHelper.getInstance().matchesContactNumber(callingNumber)) {
                // doHangup keeps the caller-card lookup further down from running for the
                // conference contact's own ring.
                doHangup = true;

                CallRingRecorder recorder = CallRingRecorder.getInstance();
                recorder.result = "result:success";
                recorder.ringTime = "call_ring_time:" + System.currentTimeMillis();
                // Milliseconds from the recorder's start time to this ring.
                long took = System.currentTimeMillis() - recorder.startTimeMillis;

                boolean isLogin = AppContextHolder.getInstance().userManager.isLogin();
                // The ring has arrived, so the recorder's timeout task is removed before it can
                // run.
                recorder.handler.removeCallbacks(recorder.timeoutTask);
                if (recorder.uploadPending && isLogin) {
                    boolean upload = PreferenceUtils.getBoolean(AppContextHolder.getInstance().getContext(),
                            "pref_key_can_upload");

                    // Upload permission is stored for good once a ring arrives within 15000 ms.
                    // Example: took 9000 with the preference false sets it true and uploads. Took
                    // 20000 with the preference false uploads nothing, but uploadPending is still
                    // cleared below.
                    if (!upload && took < 15 * 1000) {
                        PreferenceUtils.putBoolean(AppContextHolder.getInstance().getContext(),
                                "pref_key_can_upload", true);
                        upload = true;
                    }

                    if (upload) {
                        Map<String, String> arg = new HashMap<String, String>();
                        arg.put("mPhoneNumber", recorder.phoneNumber);
                        arg.put("mBeginTime", recorder.beginTime);
                        arg.put("mRingTime", recorder.ringTime);
                        arg.put("mBizType", recorder.bizType);
                        arg.put("mUinqKey", recorder.uniqKey);
                        arg.put("mDev", recorder.dev);
                        arg.put("mCallerUid", recorder.callerUid);
                        arg.put("mCallerMobile", recorder.callerMobile);
                        arg.put("mResult", recorder.result);

                        TrackerManager.getInstance().ctrlClicked(null, "meeting_phone_ring", arg);
                    }

                    // Cleared whether or not anything was uploaded, so one pending recording is
                    // reported at most once.
                    recorder.uploadPending = false;
                }

                // Do hangup
                sendHangupBroadcast(true);

                LiveCallManager callManager = LiveCallManager.getInstance();
                // With a known conference or a pending VoIP-to-PSTN switch, the calling float view
                // shows at once and the pending flag is cleared. Otherwise ConfPullService first
                // pulls the conference on a worker thread.
                if (callManager.voipToPstnPending || callManager.hasConference()) {
                    TeleConfPhoneHelper.getInstance().showCallingFloatView(callingNumber);
                    callManager.voipToPstnPending = false;

                } else {
                    // Pull conference
                    ActivityUtils.createThread(TAG).start(new Runnable() {
                        @Override
                        public final void run() {
                            ConferenceObject conference = new ConferenceObject();
                            // The pull request names the current user as callee.
                            conference.calleeId = AccountManager2.getInstance().getCurrentUid();

                            ConfPullService.getInstance().pullConference(conference.toIDLModel(),
                                    new ConfObserverCenter.PullConfObserver() {
                                        @Override
                                        public final void onPullSuccess(final Object object) {
                                            // The result is used only when its code is null or
                                            // 200, the app is active and no conference was set in
                                            // the meantime. Otherwise nothing is shown.
                                            ConferenceModel model = (ConferenceModel) object;

                                            // Update current conference
                                            if (model != null && (model.code == null || model
                                                    .code == 200) && ActivityUtils
                                                    .isAppActive() && !LiveCallManager.getInstance().hasConference()) {
                                                LiveCallManager manager = LiveCallManager.getInstance();

                                                ConferenceObject obj = new ConferenceObject();
                                                // The pulled conference becomes the live one before
                                                // the float view is shown, so the view can find it.
                                                manager.setConference(obj.fromIDLModel(model));

                                                AppLogger.log("tele_conf", TAG,
                                                        StringUtils.concat(new String[]{"pullConference info is ",
                                                                String.valueOf(obj.callerId), ", ",
                                                                obj.callerNick, ", ",
                                                                String.valueOf(obj.conferenceId)}));

                                                TeleConfPhoneHelper.getInstance()
                                                        .showCallingFloatView(callingNumber);
                                            }
                                        }

                                        @Override
                                        public final void onPullFailed(String error, String reason,
                                                                       Throwable e) {
                                            AppLogger.log("tele_conf", TAG,
                                                    StringUtils.concat(new String[]{"pullConference fail  ", error,
                                                            ", reason ", reason}));
                                            // On failure only the calling float view is dismissed;
                                            // the contact card is left as is.
                                            BaseFloatView.dismiss(
                                                    ConfPhoneCallingFloatView.class);
                                        }
                                    });
                        }
                    });
                }
            }

            // Remember the current phone number
            TeleConfPhoneHelper.getInstance().pendingNumber = callingNumber;

            // If an expected caller is known, a copy of it becomes the call info and its card is
            // shown. The network lookup below runs only when none is known and the ring was not
            // the conference contact.
            CallerInfo brandInfo = TeleConfPhoneHelper.getInstance().callerInfo;
            if (brandInfo != null) {
                TeleConfPhoneHelper.getInstance().setCallInfo(new CallerInfo(brandInfo), true);
                // callerInfo is read again after setCallInfo, so the card shows what setCallInfo
                // stored.
                TeleConfPhoneHelper.getInstance().showContactCard(TeleConfPhoneHelper.getInstance().callerInfo);

            } else {
                // Show the caller card when this is not a conference call
                if (!doHangup) {
                    final String phoneNumber = callingNumber;
                    // The network lookup also needs a non-empty number, a network connection and
                    // the info-card switch. Each missing condition is only logged.
                    if (!TextUtils.isEmpty(phoneNumber)
                            && ActivityUtils.isNetworkConnected(null)) {
                        if (ConfFeatureSwitches.isConfInfoCardEnabled()) {
                            // A contact card that is already visible is left alone, and return
                            // ends ringing here.
                            if (BaseFloatView.isShowing(
                                    ContactFloatView.class)) {
                                AppLogger.log("tele_conf", TAG,
                                        "User card is showing");
                                return;
                            }

                            ActivityUtils.createThread(TAG).start(new Runnable() {
                                @Override
                                public final void run() {
                                    String simPhone = null;
                                    // Only the broadcast path supplies an intent. Without a SIM
                                    // number, the account's own mobile is formatted and used
                                    // instead.
                                    if (ringingIntent != null) {
                                        simPhone = SubscriptionHelper
                                                .getNumberForSlotExtra(ListenPhoneService.this, ringingIntent);
                                    }
                                    final String callerNumber = PhoneNumberHelper.formatNumber(
                                            TextUtils.isEmpty(simPhone)
                                                    ? AccountManager2.getInstance().getCurrentMobile()
                                                    : simPhone);

                                    ConfCardService.getInstance().getCallerInfoCard(
                                            phoneNumber, callerNumber,
                                            new ConfObserverCenter.OperConfObserver() {
                                                @Override
                                                public final void onOperSuccess(Object result) {
                                                    UserInfoCard card = (UserInfoCard) result;
                                                    // Only a card with a uid above zero is shown. Any
                                                    // other result is logged as invalid.
                                                    if (card != null && card.uid > 0) {
                                                        // Track caller card show event
                                                        TrackerManager.getInstance().ctrlClicked(null, "tele_syscall_namecard_show_click", null);
                                                        CallerInfo brandInfo = new CallerInfo();
                                                        TeleConfPhoneHelper helper = TeleConfPhoneHelper.getInstance();
                                                        if (card != null) {
                                                            // The card is keyed by the ringing number, and uuid
                                                            // is left null.
                                                            brandInfo.phoneNumber = phoneNumber;
                                                            brandInfo.uuid = null;
                                                            brandInfo.uid = NumberUtils.toLong(card.uid, 0L);
                                                            brandInfo.name = card.nickName;
                                                            brandInfo.orgName = card.orgName;
                                                            brandInfo.title = card.title;
                                                            brandInfo.showWorkNumber = NumberUtils.toBoolean(card.callWorkMobile, false);
                                                            // Labels are shown only for external contacts, and a
                                                            // null isExtContact counts as not external. A null
                                                            // or empty label list leaves labels unset, and null
                                                            // entries are skipped.
                                                            if (card.isExtContact != null && card.isExtContact) {
                                                                brandInfo.showLabels = true;
                                                                if (card.labelList != null && !card.labelList.isEmpty()) {
                                                                    brandInfo.labels = new ArrayList<>();
                                                                    for (LabelModel model : card.labelList) {
                                                                        if (model != null) {
                                                                            LabelObject label = LabelObject.fromIDLModel(model);
                                                                            brandInfo.labels.add(label);
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                brandInfo.showLabels = false;
                                                            }
                                                        } else {
                                                            brandInfo.uid = -1L;
                                                        }
                                                        // setCallInfo and showContactCard receive the same
                                                        // new object.
                                                        helper.setCallInfo(brandInfo, true); helper.showContactCard(brandInfo);
                                                    } else {
                                                        AppLogger.log("tele_conf", TAG,
                                                                "Invalid user card");
                                                    }
                                                }

                                                @Override
                                                public final void onOperFailed(String error,
                                                                               String reason,
                                                                               Throwable e) {
                                                    AppLogger.log("tele_conf", TAG, StringUtils.concat(new String[]{
                                                            "Get caller card error ", error, ",",
                                                            reason}));
                                                }
                                            });
                                }
                            });
                        } else {
                            AppLogger.log("tele_conf", TAG, "Sys card is not valid");
                        }
                    } else {
                        AppLogger.log("tele_conf", TAG, StringUtils
                                .concat(new String[]{"Network is not connected : ", phoneNumber}));
                    }
                }
            }
        }
    }
}
