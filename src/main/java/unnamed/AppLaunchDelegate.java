/*
 * Registers app-wide listeners when the application starts and removes them when it terminates.
 * onApplicationCreate sets up broadcast receivers for screen-off and system-dialog closing, locale
 * changes, offline task results and home/screen events. It also adds activity lifecycle callbacks,
 * a call-state listener, and two event center listeners that branch on numeric event.type codes.
 * Receivers and callbacks kept in fields are the handles onApplicationTerminal later uses to
 * unregister them, so terminal must run on the same instance after create. A field left null is
 * skipped at terminal.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.FriendObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrganizationChangeObject;
import com.alibaba.android.dingtalk.userbase.model.RedDotObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.models.dos.idl.GuideObject;
import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.android.dingtalkbase.offline.model.OfflineTaskInfo;
import com.alibaba.android.dingtalkbase.offline.model.OfflineTaskResult;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.PhoneStatusManager;
import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.android.rimet.biz.im.task.HomeScreenRecivier;
import com.alibaba.android.rimet.startup.delegate.ILaunchDelegate;
import com.alibaba.android.rimet.startup.delegate.receivers.WebviewDebugModeReceiver;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.laiwang.xpn.XpnUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.R;

/**
 * 应用启动周期托管实现类
 *
 */
public final class AppLaunchDelegate implements ILaunchDelegate {
    /**
     * activity生命周期监听
     */
    public ActivityWatcher lifecycleCallbacks;

    private WebviewDebugModeReceiver webviewDebugReceiver = null;

    /**
     * Built at most once per instance in onApplicationCreate; a non-null value also tells
     * onApplicationTerminal to unregister it.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * Guarded the same way as screenReceiver: created only while null, then unregistered at
     * terminal if set.
     */
    private BroadcastReceiver localeReceiver;

    /**
     * 离线任务处理广播
     */
    private BroadcastReceiver offlineTaskReceiver;

    /**
     * Registers everything in a fixed order: screen receiver, lifecycle callbacks, both event
     * center listeners, locale receiver, call-state listener, offline task receiver, contact
     * listeners, then the home-screen receiver.
     */
    @Override
    public final void onApplicationCreate(final Application application) {
        // A null application returns before anything is registered, so every field stays unset.
        if (application == null) { // skip
            return;
        }

        // 监听手机息屏
        if (screenReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // For ordered broadcasts, the highest priority puts this receiver ahead of
            // lower-priority ones.
            intentFilter.setPriority(Integer.MAX_VALUE);
            // The action is not inspected: screen-off and close-system-dialogs both mark the app
            // as in the background. The cast assumes the holder's context is a RimetDDContext,
            // otherwise it throws ClassCastException.
            screenReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    RimetDDContext rimetContext = (RimetDDContext) AppContextHolder3.getInstance().context;
                    rimetContext.setAppBack();
                }
            };
            // Any Throwable from registration is swallowed so the rest of startup still runs.
            try {
                application.registerReceiver(screenReceiver, intentFilter);
            } catch (Throwable e) {
            }
        }

        //activity生命周期监听
        lifecycleCallbacks = new ActivityWatcher();
        // A new watcher replaces the field on every call, and terminal unregisters whichever one
        // the field holds.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        final PhoneStatusListeners listeners = PhoneStatusListeners.getInstance();
        // Dispatches on event.type: 1001 organization change, 1002 brief toast, 1003
        // guide/notification, 1004 mail sync stop, 1006 manage-info broadcast, 1007 red-dot data.
        // Other types do nothing after initialization.
        final EventCenterAPI.EventListener eventListener = new EventCenterAPI.EventListener() {
            @Override
            public final void onEvent(EventCenterAPI.Event event) {
                if (event == null) {
                    return;
                }
                // Runs for every non-null event before the type branches, including types no
                // branch handles.
                ContactInterface.getInterfaceImpl().ensureInitialized();
                if (event.type == 1001) {
                    if (event.data == null) {
                        return;
                    }
                    // event.data must hold an OrganizationChangeObject for this type, otherwise
                    // the cast throws.
                    OrganizationChangeObject change = (OrganizationChangeObject) event.data;
                    // The key joins orgId and a suffix with a space, e.g. orgId 42 gives "42
                    // org_change_time", so each organization tracks its own last processed time.
                    long lastChangeTime = PreferenceUtils.getLong(change.orgId + " org_change_time");

                    // Stale or repeated changes are ignored. With a stored 150, an event with time
                    // 150 fails the strict test and nothing is fetched, while 160 triggers a
                    // fetch.
                    if (change.time > lastChangeTime) {
                        ContactInterface.getInterfaceImpl().fetchUserProfileExtension(AccountManager2.getInstance().getCurrentUid(), new ApiEventListener() {
                            @Override
                            public void onDataReceived(Object data) {
                                UserProfileExtensionObject profileInfo = (UserProfileExtensionObject) data;
                                if (profileInfo == null) {
                                    return;
                                }
                                // Read before the save below, so the rights comparison at 131 uses
                                // the previous profile rather than the one just received.
                                UserProfileExtensionObject oldProfileInfo = AccountManager2.getInstance().getProfileExtension();
                                AccountManager2.getInstance().saveProfileExtension(profileInfo);
                                if (change.userRightsChange && profileInfo != null && profileInfo.userOverageObject != null) {
                                    // The privilege broadcast needs userRightsChange and either no
                                    // old rights level or a strictly higher new one. Old 1 and new
                                    // 2 broadcasts; old 2 and new 1 does not.
                                    if (oldProfileInfo == null || oldProfileInfo.userOverageObject == null || (profileInfo.userOverageObject.userRightsLevel > oldProfileInfo.userOverageObject.userRightsLevel)) {
                                        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.workapp.privilege_change"));
                                    }
                                }

                                // Second save through the uid-taking overload, keyed by the
                                // profile's own uid.
                                AccountManager2.getInstance().saveProfileExtension(profileInfo, profileInfo.uid);

                                AccountInterface.getInterfaceImpl().refreshAccount();
                                ContactInterface.getInterfaceImpl().refreshOrgInfo();
                                // Passes true when the user is not an organization user, so that
                                // slot is marked as having no entry.
                                AdsInterface.getInterfaceImpl().addNoEntryId(AdsSlotIds.MAIN_FOUR, !ContactInterface.getInterfaceImpl().isOrgUser());

                                SyncLogger.log("OrgChange", "org changed " + change.orgId, "oa");
                                
                                Intent changeIntent = new Intent("com.workapp.org_employee_change");
                                changeIntent.putExtra("org_id", change.orgId);
                                LocalBroadcastManager.getInstance(application).sendBroadcast(changeIntent);
                                
                                // The change time is stored only here, after the refreshes and
                                // broadcast. A failed fetch leaves the old time, so a later event
                                // with the same time is fetched again.
                                PreferenceUtils.put(change.orgId + " org_change_time", change.time);

                                MailInterface.getInterfaceImpl().onUserProfileChanged(profileInfo);

                                TelConfInterface.getInstance().onConfResume();

                                LaunchPreloader.getInstance().preload();
                            }

                            @Override
                            public void onException(String errorCode, String errorMessage) {
                                // On failure only a log line is written; the stored change time is
                                // not advanced.
                                SyncLogger.log("OrgChange", StringUtils2.concat("org changed getProfile err ", change.orgId + "", " ", errorCode, errorMessage), "oa");
                            }

                            @Override
                            public void onProgress(Object obj, int progress) {
                            }
                        });
                    }
                } else if (event.type == 1002) {
                    OrganizationChangeObject change = (OrganizationChangeObject) event.data;
                    // The toast appears only while the app is in the foreground, the brief is
                    // non-empty, and the change is not a level change.
                    if (ActivityUtils2.isForeground(application) && !TextUtils.isEmpty(change.brief) && !change.isLevelChange) {
                        ActivityUtils2.showToast(change.brief, Toast.LENGTH_LONG);
                    }
                } else if (event.type == 1003) {
                    GuideObject guidePb = (GuideObject) event.data;
                    // Both msg and url must be non-empty, otherwise the guide event is dropped
                    // entirely.
                    if (guidePb == null || TextUtils.isEmpty(guidePb.msg) || TextUtils.isEmpty(guidePb.url)) {
                        return;
                    }
                    // Persists the guide message and url with a shown flag, then broadcasts so
                    // listeners can read those preference keys.
                    if (guidePb.showGuide) {
                        PreferenceUtils.put("pref.key.new.user.lifestyle.guide.json", guidePb.msg);
                        PreferenceUtils.put("pref.key.new.user.lifestyle.guide.url", guidePb.url);
                        PreferenceUtils.put("pref.key.new.user.lifestyle.guide.is.show", true);
                        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.new.user.lifestyle.guide"));
                    }

                    if (guidePb.showXpn) {
                        // A null or empty formatted text means no notification or push handling
                        // takes place.
                        String text = ContactInterface.getInterfaceImpl().formatGuideMessage(guidePb.msg);
                        if (text != null) {
                            if (TextUtils.isEmpty(text)) return;
                            NotificationHelper notificationHelper = NotificationHelper.getInstance(application);
                            boolean useXpn = false;
                            // useXpn becomes true only for events with origin 1 on a device where
                            // one of the XpnUtils support checks passes.
                            if (event.origin == 1) {
                                if (XpnUtils.isSupportMIUIPush(AppContextHolder3.getInstance().getContext()) || XpnUtils.isSupportHuaweiPush(AppContextHolder3.getInstance().getContext())) {
                                    useXpn = true;
                                }
                            }
                            if (useXpn) {
                                // guidePb.url is already known non-empty from 174, so only
                                // showGuide decides whether the jump url is stored and announced.
                                // Either way the method returns without posting a local
                                // notification.
                                if (!TextUtils.isEmpty(guidePb.url) && !guidePb.showGuide) {
                                    PreferenceUtils.put("pref_key_xpn_jump_url", guidePb.url);
                                    LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.show.jump_xpn_url"));
                                }
                                return;
                            }
                            try {
                                // 先取消之前的通知
                                notificationHelper.notificationManager.cancel(5000);
                                NotificationCompat.Builder builder = NotificationBuilderFactory.create(notificationHelper.context, DtChannel.Message);
                                builder.setContentText(text).setTicker(text)
                                        .setContentTitle(AppContextHolder3.getInstance().getContext().getString(R.string.app_name))
                                        .setLargeIcon(ActivityUtils2.loadBitmap(notificationHelper.context.getApplicationContext().getResources(), com.taobao.taopai.sdk.R.drawable.notification_icon_big))
                                        .setSmallIcon(R.drawable.notification_icon_small).setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setLights(Color.BLUE, 1000, 1000);
                                Intent intent = new Intent();
                                final String backupUrl = "/ding/home.html";
                                // When the guide is shown, its url is dropped and the notification
                                // opens the fallback page built from "/ding/home.html" with
                                // to_page=to_chat.
                                String url = guidePb.showGuide ? null : guidePb.url;
                                if (TextUtils.isEmpty(url)) {
                                    Map<String, Object> params = new HashMap<String, Object>();
                                    params.put("to_page", "to_chat");

                                    url = QrUrlBuilder.buildQrUrlWithParams(backupUrl, params);
                                }
                                intent.setData(Uri.parse(url));
                                // Setting the package limits resolution of the VIEW intent to
                                // activities in this app.
                                intent.setPackage(notificationHelper.context.getPackageName());
                                intent.setAction("android.intent.action.VIEW");
                                // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching
                                // existing PendingIntent and updates its extras instead of
                                // creating a second one.
                                PendingIntent resultPendingIntent = PendingIntent.getActivity(notificationHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                builder.setContentIntent(resultPendingIntent);
                                notificationHelper.decorate(builder);
                                builder.setAutoCancel(true);

                                // Whether the message channel is enabled is evaluated with the
                                // current vibrate setting, then passed to the notification policy
                                // below.
                                boolean shouldNotify = ChannelSettings.getInstance().isChannelEnabled(DtChannel.Message, ContactInterface.getInterfaceImpl().getNotificationSettings().getMessageConfig().isVibrateEnabled());
                                // Refreshed right before isFlagSet so the check reads the current
                                // device state.
                                DeviceFlags.refresh();
                                // Vibration and sound are applied only when the device flag is
                                // clear and the policy allows notifying. Otherwise the builder is
                                // moved to the Mute channel.
                                if (!DeviceFlags.isFlagSet() && NotificationPolicy.MessageSettings.getInstance().shouldNotify(shouldNotify)) {
                                    if (ContactInterface.getInterfaceImpl().getNotificationSettings().getMessageConfig().isVibrateEnabled()) {
                                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                                    }
                                    int notificationSound = ContactInterface.getInterfaceImpl().getNotificationSettings().getMessageConfig().sound;
                                    boolean isInQuietMode = ContactInterface.getInterfaceImpl().getNotificationSettings().getMessageConfig().isInQuietMode();
                                    // Quiet mode also falls back to the Mute channel. Outside it,
                                    // the configured sound index is resolved with type 1 and
                                    // played on the notification stream.
                                    if (!isInQuietMode) {
                                        builder.setSound(ContactInterface.getInterfaceImpl().getNotificationSettings().getSoundUri(1, notificationSound), AudioManager.STREAM_NOTIFICATION);
                                    } else {
                                        NotificationHelper.applyChannel(builder, DtChannel.Mute);
                                    }
                                } else {
                                    NotificationHelper.applyChannel(builder, DtChannel.Mute);
                                }
                                // Posted under id 1993. Any exception while building or posting is
                                // printed and the notification is skipped.
                                notificationHelper.postNotification(1993, builder.build(), 1);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } else if (event.type == 1004) {
                    // Type 1004 only stops the mail sync loop.
                    stopMailService();
                } else if (event.type == 1006) {
                    OrgManageInfoObject manageInfo = (OrgManageInfoObject) event.data;
                    if (manageInfo != null) {
                        // Carries both the whole manage-info object and its orgId, so receivers
                        // can filter by organization without unpacking the object.
                        Intent intent = new Intent("com.workapp.ACTION_MANAGE_ORG_UPDATE_VERIFY");
                        intent.putExtra("key_org_manage_info", manageInfo);
                        intent.putExtra("org_id", manageInfo.orgId);
                        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
                    }
                } else if (event.type == 1007) {
                    RedDotObject redDotObject = (RedDotObject) event.data;
                    if (redDotObject != null) {
                        // Serialized with the application's Gson, then stored under keys suffixed
                        // with the current uid so each account keeps its own recommendation data.
                        String recommendInfoJS = StringUtils2.toJson(AppContextHolder3.getInstance().context.getGson(), redDotObject);
                        AccountInterface.getInterfaceImpl();
                        (new String[1])[0] = recommendInfoJS;
                        String prefKey = StringUtils2.concat("prefKeyRecommendJs_", String.valueOf(AccountManager2.getInstance().getCurrentUid()));
                        String firstShowKey = StringUtils2.concat("pref_key_recommend_info_first_show_", String.valueOf(AccountManager2.getInstance().getCurrentUid()));
                        PreferenceUtils.put(prefKey, recommendInfoJS);
                        PreferenceUtils.put(firstShowKey, true);
                        // The broadcast action equals the first-show key prefix without the uid.
                        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(new Intent("pref_key_recommend_info_first_show_"));
                    }
                }
            }
        };
        // Subscribes to the event center of the PhoneStatusListeners singleton. The listener is
        // held only in this local variable.
        listeners.eventCenter.registerListener(eventListener);

        final EventListeners eventObjectListeners = EventListeners.getInstance();
        // A second listener on a different event center. Its type codes are separate from the one
        // above: 1001 refreshes a friend, 1002 syncs the bound email.
        final EventCenterAPI.EventListener eventObjectListener = new EventCenterAPI.EventListener() {
            @Override
            public final void onEvent(EventCenterAPI.Event event) {
                if (event == null) {
                    return;
                }
                if (event.type == 1001) {
                    FriendObject friendObject = (FriendObject) event.data;
                    if (friendObject != null) {
                        ContactInterface.getInterfaceImpl().refreshFriend(friendObject.uid);
                    }
                } else if (event.type == 1002) {
                    UserProfileModel userProfileModel = (UserProfileModel) event.data;
                    if (userProfileModel != null) {
                        UserProfileExtensionObject userProfileExtensionObject = AccountManager2.getInstance().getProfileExtension();
                        //服务器和缓存UID是否相同
                        long currentUid = NumberUtils.parseLong(userProfileModel.uid, 0);
                        String email = userProfileModel.email;
                        // The cached profile is changed only when it exists and belongs to the
                        // same uid as the server model.
                        if (userProfileExtensionObject != null && userProfileExtensionObject.uid == currentUid) {
                            if (!TextUtils.isEmpty(email)) {
                                userProfileExtensionObject.email = email;
                                userProfileExtensionObject.mIsEmailBind = true;

                                // Saved at once on the current thread, then the uid-keyed save
                                // runs as a task started through Aether.b().
                                AccountManager2.getInstance().saveProfileExtension(userProfileExtensionObject);
                                Aether.b().start(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountManager2.getInstance().saveProfileExtension(userProfileExtensionObject, userProfileExtensionObject.uid);
                                    }
                                });
                            } else {
                                // An empty email clears the binding, saves the same way as above,
                                // and then broadcasts a forced sign-out of the mail account.
                                userProfileExtensionObject.email = null;
                                userProfileExtensionObject.mIsEmailBind = false;
                                AccountManager2.getInstance().saveProfileExtension(userProfileExtensionObject);
                                Aether.b().start(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountManager2.getInstance().saveProfileExtension(userProfileExtensionObject, userProfileExtensionObject.uid);
                                    }
                                });
                                Intent intent = new Intent("action_mail_force_out_account");
                                LocalBroadcastManager.getInstance(application.getBaseContext()).sendBroadcast(intent);
                            }
                        }
                    }
                }
            }
        };
        eventObjectListeners.eventCenter.registerListener(eventObjectListener);

        if (localeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            intentFilter.setPriority(Integer.MAX_VALUE);
            // Clearing the cached system locale first makes setLocale read the newly changed
            // locale rather than the stale cached one.
            localeReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    ((RimetDDContext) AppContextHolder3.getInstance().context).clearSystemLocaleCache();
                    ((RimetDDContext) AppContextHolder3.getInstance().context).setLocale();
                }
            };
            application.registerReceiver(localeReceiver, intentFilter);
        }


        // 监听通话状态
        try {
            // Registers the manager's own phone state listener for call-state changes. Any
            // exception is swallowed so startup continues.
            PhoneStatusManager phoneStatusManager = PhoneStatusManager.getInstance(application.getApplicationContext());
            TelephonyManager telephonyManager = (TelephonyManager) phoneStatusManager.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStatusManager.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
        }

        // Unlike the screen and locale receivers, this one is rebuilt on every call without a null
        // check.
        offlineTaskReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                if ("action_offline_task".equals(intent.getAction())) {
                    final OfflineTaskResult result = intent.getParcelableExtra("intent_key_offline_task_result");
                    if (result != null) {
                        // Failed tasks are reported to the alarm interface with type 9 and the
                        // task's id, retry limit, url and domain. The result is still saved below,
                        // whatever its status.
                        if (result.mStatus == OfflineTaskInfo.TaskStatus.FAIL.getStatus()) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("type", "9");
                            params.put("hostTaskId", result.mTaskKey);
                            params.put("maxRetryTimes", String.valueOf(result.mMaxRetryTime));
                            params.put("requestUri", result.mUrl);
                            params.put("requestDomain", result.mTaskDomain);
                            LightAppRuntimeReverseInterface.getInterfaceImpl().getAlarmInterface().warn(params);
                        }
                        AppLogger.log("offline", "BroadcastDelegate", StringUtils2.concat("task save ", result.mTaskKey));
                        // The storage key is the task domain followed by the storage key, so the
                        // same storage key under different domains stays separate.
                        final String key = StringUtils2.concat(result.mTaskDomain, result.mStorageKey);
                        final JSONObject taskData = new JSONObject();
                        // A JSONException is ignored, leaving whatever fields were already added.
                        try {
                            taskData.put("taskId", result.mTaskKey);
                            taskData.put("statusCode", result.mStatusCode);
                            taskData.put("responseText", result.mTaskResponseText);
                        } catch (JSONException e) {
                        }
                        // The save runs on a new thread named "BroadcastDelegate" instead of the
                        // thread running onReceive.
                        ActivityUtils2.newThread("BroadcastDelegate").start(new Runnable() {
                            @Override
                            public void run() {
                                ContactInterface.getInterfaceImpl().saveOfflineTaskResult(key, taskData.toString());
                            }
                        });
                    }
                }
            }
        };
        IntentFilter offlineTaskFilter = new IntentFilter("action_offline_task");
        // Registered with LocalBroadcastManager, so only in-process broadcasts reach it, and it
        // must be unregistered through the same manager at terminal.
        LocalBroadcastManager.getInstance(application).registerReceiver(offlineTaskReceiver, offlineTaskFilter);

        // Paired with unregisterListeners in onApplicationTerminal.
        ContactInterface.getInterfaceImpl().registerListeners();
        //home键检测
        HomeScreenRecivier homeScreenRecivier = HomeScreenRecivier.getInstance();
        // The singleton's context and receiver are set here and checked at terminal before
        // unregistering.
        homeScreenRecivier.context = application;
        homeScreenRecivier.appBackReceiver = homeScreenRecivier.new AppBackReceiver();
        // Covers system-dialog closing, screen on, screen off and user-present, at the highest
        // receiver priority.
        homeScreenRecivier.intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeScreenRecivier.intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeScreenRecivier.intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeScreenRecivier.intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        homeScreenRecivier.intentFilter.setPriority(Integer.MAX_VALUE);
        // A registration failure is printed and swallowed, leaving the singleton's fields set.
        try {
            homeScreenRecivier.context.registerReceiver(homeScreenRecivier.appBackReceiver, homeScreenRecivier.intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes onApplicationCreate's registrations, using the stored fields and singletons to find
     * each receiver or listener.
     */
    @Override
    public final void onApplicationTerminal(Application application) {
        if (application == null) { // skip
            return;
        }
        // Each field is unregistered only if set, so a create that returned early leaves nothing
        // to remove here.
        if (screenReceiver != null) {
            application.unregisterReceiver(screenReceiver);
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (localeReceiver != null) {
            application.unregisterReceiver(localeReceiver);
        }


        // 取消通话状态监听
        PhoneStatusManager phoneStatusManager = PhoneStatusManager.getInstance(application.getApplicationContext());
        TelephonyManager telephonyManager = (TelephonyManager) phoneStatusManager.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The same listener object registered at startup is passed with LISTEN_NONE, which
            // stops its call-state updates.
            telephonyManager.listen(phoneStatusManager.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }


        if (offlineTaskReceiver != null) {
            // Must use LocalBroadcastManager, matching how the receiver was registered.
            LocalBroadcastManager.getInstance(application).unregisterReceiver(offlineTaskReceiver);
        }
        ContactInterface.getInterfaceImpl().unregisterListeners();
        //HomeKey生命周期结束
        HomeScreenRecivier homeScreenRecivier = HomeScreenRecivier.getInstance();
        // Both fields must be set, which happens only after onApplicationCreate has configured the
        // singleton.
        if (homeScreenRecivier.appBackReceiver != null && homeScreenRecivier.context != null) {
            homeScreenRecivier.context.unregisterReceiver(homeScreenRecivier.appBackReceiver);
        }
    }

    /**
     * Static so the 1004 branch of the event listener can call it without an instance.
     */
    static void stopMailService() {
        // 停止邮件同步循环
        MailInterface.getInterfaceImpl().stopMailSync();
    }
}
