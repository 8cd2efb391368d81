/*
 * Process-wide singleton for conference-call phone handling. It keeps a map of contact names to
 * conference numbers, filled from cloud settings through debounced main-handler tasks and from
 * updateContactNumbers. It writes those contacts to the device on background threads and checks
 * incoming numbers against them before showing the calling float view. It also shows the caller's
 * card on MainHandler6 and tracks auto-answer results. Its phone number lookups combine
 * PhoneNumberCache, the user object's own fields and the remote direct-call service through
 * DirectCallObserver, and they save remote answers through UserMobileDao.
 */
package com.alibaba.android.teleconf.operation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.label.ColorLabelTextView;
import com.alibaba.android.dingtalkbase.widgets.views.label.LabelLayout;
import com.alibaba.android.teleconf.sdk.idl.model.CallNumInfo;
import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;
import com.alibaba.android.teleconf.service.ListenPhoneService;
import com.alibaba.android.teleconf.widget.BaseFloatView;
import com.alibaba.android.teleconf.widget.ConfPhoneCallingFloatView;
import com.alibaba.android.teleconf.widget.ContactFloatView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Priority;
import unnamed.CallbackUtils;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSettingListener;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ConfigKeys;
import unnamed.ContactHelper2;
import unnamed.ConfFeatureSwitches;
import unnamed.CallStateInfo;
import unnamed.CallerInfo;
import unnamed.CallLogItem;
import unnamed.DeviceCompatSettings;
import unnamed.DeviceFeatureChecker;
import unnamed.DirectCallService;
import unnamed.LiveCallManager;
import unnamed.MainHandler6;
import unnamed.PhoneNumberCache;
import unnamed.PhoneNumberUtils;
import unnamed.ServiceLog;
import unnamed.ContactSaver;
import unnamed.UserMobileDao;

public class TeleConfPhoneHelper {
    /**
     * Serves both as the log tag and as the name of every background thread this class starts.
     */
    public static final String TAG = TeleConfPhoneHelper.class.getSimpleName();

    /**
     * Declared volatile so the double-checked locking in getInstance does not publish a partly
     * built instance.
     */
    private static volatile TeleConfPhoneHelper instance = null;
    public String pendingNumber;
    public String statusText = "";
    /**
     * The failed auto-answer count at which answerCallTask requests the pick-up blacklist update.
     * With the default 2, the second consecutive failure triggers it.
     */
    public int maxFailPickUps = 2;
    public boolean autoAnswer = false;
    /**
     * answerType and callDuration are only reported as tracking parameters by answerCallTask.
     */
    public int answerType = 1;
    public int callDuration = 0;
    public CallStateInfo callState = new CallStateInfo();
    /**
     * 需要匹配的联系人号码，如电话会议号码
     */
    public Map<String, List<String>> contactNumbers;
    public boolean enabled = true;
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            cardScheduled = false;
        }
    };
    public CloudSettingListener cloudSettingListener = null;
    private boolean cardScheduled = false;
    private String lastMobile = "";
    /**
     * Runs after an automatic answer attempt. The call counts as answered only when the phone is
     * no longer ringing and is off hook.
     */
    private Runnable answerCallTask = new Runnable() {
        @Override
        public void run() {
            boolean answered = true;
            if (!ActivityUtils2.isPhoneRinging(null) && ActivityUtils2.isPhoneOffHook()) {
                AppLogger.log("tele_conf", TAG, "answer the call success");
                // A success resets the stored count of consecutive failures.
                PreferenceUtils.putInt(AppContextHolder3.getInstance().getContext(), "fail_pick_up_times", 0);
            } else {
                AppLogger.log("tele_conf", TAG, "answer the call fail");
                // The count is kept in preferences, so it survives restarts. With maxFailPickUps
                // 2, two failures give counts 1 and then 2, and the second sends the blacklist
                // update.
                int failTimes = PreferenceUtils.getInt(AppContextHolder3.getInstance().getContext(), "fail_pick_up_times", 0) + 1;
                PreferenceUtils.putInt(AppContextHolder3.getInstance().getContext(), "fail_pick_up_times", failTimes);
                // The counter is not reset after the update, so each further failure at or above
                // the limit sends another one.
                if (failTimes >= maxFailPickUps) { //更新黑名单降级
                    TrackerManager.getInstance().ctrlClicked("meeting_dial_downgrade");
                    BlacklistUpdateCallback blacklistUpdateCallback = new BlacklistUpdateCallback(TeleConfPhoneHelper.this);
                    MainModuleInterface.getInstance().updatePickUpBlacklist(blacklistUpdateCallback);
                    AppLogger.log("tele_conf", TAG, "update the blacklist " + failTimes);
                }
                answered = false;
            }
            // Every attempt, successful or not, is tracked with result yes or no, plus the answer
            // type and duration.
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("result", answered ? "yes" : "no");
            trackParams.put("answer_type", Integer.toString(answerType));
            trackParams.put("duration", Integer.toString(callDuration));
            TrackerManager.getInstance().ctrlClicked("meeting_dial_answer", trackParams);
        }
    };
    public CallerInfo callerInfo;
    /**
     * setCallInfo posts this to forget the caller 15 seconds after it was set.
     */
    private Runnable cardResetTask = new Runnable() {
        @Override
        public void run() {
            AppLogger.log("tele_conf", TAG, "Info card reset");
            callerInfo = null;
        }
    };
    /**
     * showContactCard posts this to close a card that is still showing after 40 seconds.
     */
    private Runnable cardDismissTask = new Runnable() {
        @Override
        public void run() {
            AppLogger.log("tele_conf", TAG, "Info card showing timeout and dismiss");
            BaseFloatView.dismiss(ContactFloatView.class);
        }
    };
    /**
     * Filled lazily by loadContactFilter; null means it has not been loaded yet.
     */
    public List<String> localContactFilter;
    DeviceCompatSettings deviceCompatSettings;
    /**
     * Latest raw values from PhoneCloudSettingListener. They are volatile so the tasks posted to
     * the main handler see the most recent write from whichever thread made it.
     */
    volatile String pendingPhones;
    volatile String pendingSavePhones;
    Runnable pendingPhonesTask = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(pendingPhones)) {
                return;
            }
            // The pending value is copied once, so SaveMcTask works on a single snapshot even if a
            // newer value arrives later. Each run starts its own thread.
            String phones = pendingPhones;
            if (!TextUtils.isEmpty(phones)) {
                ActivityUtils2.newThread(TAG).start(new SaveMcTask(TeleConfPhoneHelper.this, phones));
            }
        }
    };
    /**
     * Same as pendingPhonesTask, but for the list form handled by SaveMcListTask.
     */
    Runnable pendingSavePhonesTask = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(pendingSavePhones)) {
                return;
            }
            String phones = pendingSavePhones;
            if (!TextUtils.isEmpty(phones)) {
                ActivityUtils2.newThread(TAG).start(new SaveMcListTask(TeleConfPhoneHelper.this, phones));
            }
        }
    };

    private TeleConfPhoneHelper() {
        // contactNumbers has no initialiser, so this always creates the map.
        if (contactNumbers == null) {
            contactNumbers = new HashMap<String, List<String>>();
        }
    }

    /**
     * The lock is taken only while the instance is still null; later calls return the existing
     * instance without locking.
     */
    public static TeleConfPhoneHelper getInstance() {
        if (instance == null) {
            synchronized (TeleConfPhoneHelper.class) {
                if (instance == null) {
                    instance = new TeleConfPhoneHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the number and any saved conference number match by suffix, in either
     * direction, after both are trimmed. An empty number, an empty map, empty names and empty
     * entries never match.
     */
    public final boolean matchesContactNumber(String number) {
        if (TextUtils.isEmpty(number) || contactNumbers == null || contactNumbers.isEmpty()) {
            return false;
        }
        Set<String> names = contactNumbers.keySet();
        for (String name : names) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            List<String> contactNums = contactNumbers.get(name);
            if (contactNums == null || contactNums.isEmpty()) {
                continue;
            }
            for (String contactNum : contactNums) {
                if (!TextUtils.isEmpty(contactNum)) {
                    contactNum = contactNum.trim();
                    //当前号码可能是已保存号码的后缀，反之亦然
                    number = number.trim();
                    // For example, incoming 13800000000 and saved +8613800000000 match because the
                    // saved number ends with the incoming one. Incoming +8613800000000 and saved
                    // 13800000000 match the other way round.
                    if (number.endsWith(contactNum) || contactNum.endsWith(number)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 清理本地的电话会议号码缓存标记
     */
    public static void clearCache() {
        // Only the two cache flags are removed; the in-memory contactNumbers map is untouched.
        PreferenceUtils.remove(AppContextHolder3.getInstance().getContext(), "conf_cached_flag");
        PreferenceUtils.remove(AppContextHolder3.getInstance().getContext(), "conf_photo_cached_flag");
    }

    public final void insertContacts(final String contactName, final boolean onlyInsertHomePage, final ArrayList<String> numList) {
        // numList must be non-null, because isEmpty is called on it directly. An empty name or
        // list inserts nothing.
        if (!TextUtils.isEmpty(contactName) && !numList.isEmpty()) {
            AppLogger.log("tele_conf", TAG, "insert contact " + numList.size() + ", " + numList.toString());
            com.alibaba.doraemon.threadpool.Thread InsertContacts = ActivityUtils2.newThread(TAG);
            // The insert runs on a low-priority background thread, so this returns before the
            // contact is written.
            InsertContacts.setPriority(Priority.LOW);
            InsertContacts.start(new Runnable() {
                @Override
                public void run() {
                    String homePage = null;
                    boolean withPhoto = false;
                    try {
                        // With onlyInsertHomePage false, the contact gets the web homepage string
                        // and a photo. With true, it gets the numbers alone.
                        if (!onlyInsertHomePage) {
                            homePage = AppContextHolder3.getInstance().getContext().getString(ConfigKeys.string.dt_conference_dingtalk_web_homepage);
                            withPhoto = true;
                        }
                        // Exceptions from the insert are printed and dropped, and the boolean
                        // result is ignored, so the caller never learns whether the contact was
                        // written.
                        insertLocalContact(contactName, numList, homePage, withPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 保存电话会议和电话号码到通讯录本地缓存
     */
    public final void updateContactNumbers(final boolean onlyInsertHomePage, CallNumInfo callNumInfo) {
        // When the limit switch is on, nothing is recorded until the contact helper has
        // initialised.
        if (ConfFeatureSwitches.isUpdatePhoneContactsLimited() && !ContactHelper2.isContactInitialized()) {
            return;
        }
        if (null == callNumInfo || TextUtils.isEmpty(callNumInfo.contactName)) {
            AppLogger.log("tele_conf", TAG, "Contact name is null");
            return;
        }
        if (null == callNumInfo.numList || callNumInfo.numList.isEmpty()) {
            AppLogger.log("tele_conf", TAG, "Contact number list is empty");
            return;
        }
        final String contactName = callNumInfo.contactName;
        AppLogger.log("tele_conf", TAG, "Update number: " + callNumInfo.numList.size());
        ArrayList<String> newNums = new ArrayList<String>();
        // Only trimmed numbers not already listed under this name are added, both to the map and
        // to newNums. For example, stored [123] with incoming [" 123", "456", "456"] gives newNums
        // [456]: " 123" is a duplicate after trimming, and the second 456 finds the first one
        // already in the list.
        for (String confRequestModel : callNumInfo.numList) {
            if (TextUtils.isEmpty(confRequestModel)) {
                continue;
            }
            List<String> list = contactNumbers.get(callNumInfo.contactName);
            if (list == null) {
                list = new ArrayList<>();
                list.add(confRequestModel.trim());
                newNums.add(confRequestModel.trim());
                contactNumbers.put(callNumInfo.contactName, list);
            } else if (!list.isEmpty() && list.contains(confRequestModel.trim())) {
                continue;
            } else {
                list.add(confRequestModel.trim());
                newNums.add(confRequestModel.trim());
            }
        }
        // Only the new numbers are written to device contacts, so an update that adds nothing
        // inserts nothing.
        if (!newNums.isEmpty()) {
            insertContacts(contactName, onlyInsertHomePage, newNums);
        }
    }

    /**
     * Defaults to true when no value has ever been stored.
     */
    public static boolean isScreenNotificationEnabled() {
        return PreferenceUtils.getBoolean("screen_notification", true);
    }

    /**
     * With withTimeout, any earlier reset is cancelled and callerInfo is cleared 15 s from now.
     * Without it, the value stays until it is replaced, and any reset that was already scheduled
     * still runs.
     */
    public final void setCallInfo(CallerInfo callerInfo, boolean withTimeout) {
        this.callerInfo = callerInfo;
        if (withTimeout) {
            if (null != cardResetTask) {
                MainHandler6.getHandler().removeCallbacks(cardResetTask);
                MainHandler6.getHandler().postDelayed(cardResetTask, 15000);
            }
        }
    }

    /**
     * Info with a uid of 0 or below shows nothing. Otherwise the card is built one second later on
     * the main handler.
     */
    public final void showContactCard(final CallerInfo info) {
        if (info.uid <= 0) {
            AppLogger.log("tele_conf", TAG, "Call user uid invalid");
            return;
        }
        MainHandler6.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ringing is checked again after the delay, so a call that stops ringing within
                // the second never gets a card.
                if (ActivityUtils2.isPhoneRinging(AppContextHolder3.getInstance().getContext())) {
                    // If a card is already showing, or overlays are not allowed, the task ends
                    // without any change.
                    if (!BaseFloatView.isShowing(ContactFloatView.class)) {
                        AppLogger.log("tele_conf", TAG, StringUtils2.concat(new String[]{"Show card ", String.valueOf(info.uid)}));
                        if (DeviceFeatureChecker.canDrawOverlays(AppContextHolder3.getInstance().getContext())) {
                            TrackerManager.getInstance().ctrlClicked(null, "tele_namecard_show_click", null);
                            final ContactFloatView contactFloatView = new ContactFloatView(AppContextHolder3.getInstance().getContext());
                            contactFloatView.show();
                            AppContextHolder3.getInstance().getContext();
                            if (info instanceof CallerInfo) {
                                final CallerInfo caller = (CallerInfo) info;
                                contactFloatView.headerView = (TextView) contactFloatView.findViewById(ConfigKeys.id.tv_contact_header);
                                contactFloatView.nickView = (TextView) contactFloatView.findViewById(ConfigKeys.id.tv_caller_nick);
                                contactFloatView.positionView = (TextView) contactFloatView.findViewById(ConfigKeys.id.tv_caller_position);
                                contactFloatView.companyView = (TextView) contactFloatView.findViewById(ConfigKeys.id.tv_caller_company);
                                contactFloatView.closeView = contactFloatView.findViewById(ConfigKeys.id.img_close);
                                contactFloatView.avatarView = (AvatarImageView) contactFloatView.findViewById(ConfigKeys.id.caller_avatar);
                                LabelLayout labelLayout = (LabelLayout) contactFloatView.findViewById(ConfigKeys.id.tv_caller_labels);
                                contactFloatView.workNumberView = contactFloatView.findViewById(ConfigKeys.id.rl_work_number);
                                contactFloatView.headerView.setText(AppContextHolder3.getInstance().getContext().getString(ConfigKeys.string.app_name));
                                contactFloatView.uid = caller.uid;
                                String nickname = caller.name;
                                String avatarId = null;
                                // The avatar id and labels come only from a cached profile.
                                // Without one, the avatar is built from the name alone.
                                if (caller.uid > 0) {
                                    UserProfileObject profile = ContactHelper2.getUserProfileCached(caller.uid);
                                    if (null != profile) {
                                        avatarId = profile.avatarMediaId;
                                        // The callback writes caller.labels. The label block below
                                        // shows whatever caller.labels holds when it is reached.
                                        TeleConfConfigCenter.getInstance().loadUserLabels(profile, new ContactFloatView.ICustomHeaderListener() {
                                            public void onLabelCallBack(List<LabelObject> label) {
                                                caller.labels = label;
                                            }
                                        });
                                    }
                                }
                                // ContactFloatView.isAliasPreferred decides whether the alias
                                // replaces the name in the nick view. The avatar still uses the
                                // name.
                                if (ContactFloatView.isAliasPreferred(nickname, caller.alias)) {
                                    contactFloatView.nickView.setText(caller.alias);
                                } else {
                                    contactFloatView.nickView.setText(nickname);
                                }
                                // When ServiceLog reports avatars disabled, the avatar view keeps
                                // its layout default.
                                if (!ServiceLog.isAvatarDisabled()) {
                                    contactFloatView.avatarView.setAvatar(nickname, avatarId);
                                }
                                if (!TextUtils.isEmpty(caller.title)) {
                                    contactFloatView.positionView.setText(caller.title);
                                    contactFloatView.positionView.setVisibility(View.VISIBLE);
                                } else {
                                    contactFloatView.positionView.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(caller.orgName)) {
                                    contactFloatView.companyView.setVisibility(View.VISIBLE);
                                    contactFloatView.companyView.setText(caller.orgName);
                                } else {
                                    contactFloatView.companyView.setVisibility(View.GONE);
                                }
                                // When labels are shown, they take the place of the position line.
                                if (caller.showLabels && caller.labels != null && !caller.labels.isEmpty()) {
                                    labelLayout.setVisibility(View.VISIBLE);
                                    contactFloatView.positionView.setVisibility(View.GONE);
                                    List<LabelObject> list = caller.labels;
                                    if (list == null || list.size() <= 0) {
                                        labelLayout.setVisibility(View.GONE);
                                    } else {
                                        labelLayout.setVisibility(View.VISIBLE);
                                        // Existing label views are reused by index, and maxIndex
                                        // is the larger of the two counts so both cases are
                                        // covered. With 3 children and 2 labels, the third child
                                        // is hidden; with 1 child and 3 labels, two new views are
                                        // added.
                                        int count = labelLayout.getChildCount();
                                        int length = list.size();
                                        int maxIndex = count > length ? count : length;
                                        int space = ActivityUtils2.dp2px(contactFloatView.context, 8.0F);
                                        for (int index = 0; index < maxIndex; ++index) {
                                            LabelObject object = index < length ? list.get(index) : null;
                                            ColorLabelTextView colorLabelTextView = index < count ? (ColorLabelTextView) labelLayout.getChildAt(index) : null;
                                            if (object == null && colorLabelTextView != null) {
                                                colorLabelTextView.setVisibility(View.GONE);
                                            } else if (object != null) {
                                                if (colorLabelTextView == null) {
                                                    colorLabelTextView = new ColorLabelTextView(contactFloatView.context);
                                                    colorLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                                                    colorLabelTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                                    colorLabelTextView.setLines(1);
                                                    colorLabelTextView.setEllipsize(TextUtils.TruncateAt.END);
                                                    colorLabelTextView.setPadding(space, 0, space, 0);
                                                    colorLabelTextView.setGravity(Gravity.CENTER_VERTICAL);
                                                    colorLabelTextView.setMaxWidth(ActivityUtils2.dp2px(contactFloatView.context, 100.0F));
                                                    labelLayout.addView(colorLabelTextView);
                                                }
                                                colorLabelTextView.setVisibility(View.VISIBLE);
                                                colorLabelTextView.setText(object.name);
                                                colorLabelTextView.setTextColor(object.color);
                                            }
                                        }
                                    }
                                    // In label mode, the company line shows getOrgDisplayName's
                                    // result when it is non-empty; otherwise it keeps orgName as
                                    // set above.
                                    String position = ContactFloatView.getOrgDisplayName(caller.orgName);
                                    if (!TextUtils.isEmpty(position)) {
                                        contactFloatView.companyView.setText(position);
                                    }
                                }
                                // The work number row is shown or hidden on every build, so a
                                // reused layout never keeps the previous state.
                                if (caller.showWorkNumber) {
                                    contactFloatView.workNumberView.setVisibility(View.VISIBLE);
                                } else {
                                    contactFloatView.workNumberView.setVisibility(View.GONE);
                                }
                                contactFloatView.closeView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        BaseFloatView.dismiss(ContactFloatView.class);
                                    }
                                });
                            }
                            // Reposting restarts the 40 s auto-dismiss for each new card.
                            if (null != cardDismissTask) {
                                MainHandler6.getHandler().removeCallbacks(cardDismissTask);
                                MainHandler6.getHandler().postDelayed(cardDismissTask, 40000);
                            }
                            return;
                        }
                    }
                } else {
                    // The phone no longer rings after the delay, so any card still showing is
                    // closed.
                    BaseFloatView.dismiss(ContactFloatView.class);
                    AppLogger.log("tele_conf", TAG, "Stop show card ");
                }
            }
        }, 1000);
    }

    /**
     * The view appears only while the phone rings, overlays are allowed and the number matches a
     * saved conference number.
     */
    public final void showCallingFloatView(final String number) {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null or empty number counts as a match, so only the ringing and overlay checks
                // apply to it.
                final boolean isMatchesContactNumber = TextUtils.isEmpty(number) || getInstance().matchesContactNumber(number);
                boolean callSuccess = ActivityUtils2.isPhoneRinging(null);
                if (callSuccess && isMatchesContactNumber && DeviceFeatureChecker.canDrawOverlays(AppContextHolder3.getInstance().getContext())) {
                    final ConfPhoneCallingFloatView confPhoneCallingFloatView = new ConfPhoneCallingFloatView(AppContextHolder3.getInstance().getContext());
                    confPhoneCallingFloatView.show();
                    AppContextHolder3.getInstance().getContext();
                    // The caller text is filled in only when LiveCallManager returns a String;
                    // otherwise the layout's own text stays and the title line remains visible.
                    Object callObj = LiveCallManager.getInstance().getCallerInformation();
                    if (callObj instanceof String) {
                        String callName = (String) callObj;
                        TextView tvInformation = confPhoneCallingFloatView.findViewById(ConfigKeys.id.tv_caller_information);
                        tvInformation.setText(callName);
                        TextView tvTitle = confPhoneCallingFloatView.findViewById(ConfigKeys.id.tv_caller_title);
                        tvTitle.setText("");
                        tvTitle.setVisibility(View.GONE);
                    }
                    TextView tvHeader = confPhoneCallingFloatView.findViewById(ConfigKeys.id.tv_contact_header);
                    tvHeader.setText(ConfigKeys.string.conf_txt_floating_title);
                    TextView tvTips = confPhoneCallingFloatView.findViewById(ConfigKeys.id.tv_tips);
                    tvTips.setText(ConfigKeys.string.conf_txt_floating_tips);
                    View imgClose = confPhoneCallingFloatView.findViewById(ConfigKeys.id.img_close);
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BaseFloatView.dismiss(ConfPhoneCallingFloatView.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns false for an empty name, no phones, or a contact id of 0 or below from ContactSaver,
     * and true once the contact row exists. When the last flag is true, the photo is also set. Two
     * specific brand and model pairs skip the photo step but still return true.
     */
    static boolean insertLocalContact(String name, List<String> phones, String homePage, boolean onlyInsertHomePage) {
        if (TextUtils.isEmpty(name) || phones == null || phones.isEmpty()) {
            return false;
        }
        long contactId = ContactSaver.insertContact(name, null, phones, null, homePage, null);
        if (contactId <= 0) {
            return false;
        }
        if (onlyInsertHomePage) {
            if ("motorola".equals(Build.BRAND) && "XT1710-08".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
                return true;
            }
            if ("smartisan".equals(Build.BRAND) && "OD105".equals(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL())) {
                return true;
            }
            ContactSaver.setContactPhoto(contactId, ConfigKeys.drawable.dingtalk_phone_photo);
        }
        return true;
    }

    /**
     * The filter is read once, and later calls return the same list even if the preference
     * changes.
     */
    public final List<String> loadContactFilter() {
        if (null != localContactFilter) {
            return localContactFilter;
        }
        localContactFilter = new ArrayList<String>();
        // A missing or empty preference gives an empty, cached list.
        String savedFliterInfo = PreferenceUtils.getString(AppContextHolder3.getInstance().getContext(), "conf_local_contact_filter_info");
        if (TextUtils.isEmpty(savedFliterInfo)) {
            return localContactFilter;
        }
        try {
            // Empty items are dropped. An unparsable value leaves the list holding the items read
            // before the error.
            JSONArray array = new JSONArray(savedFliterInfo);
            for (int i = 0; i < array.length(); ++i) {
                String item = array.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    localContactFilter.add(item);
                }
            }
        } catch (Exception e) {
        }
        return localContactFilter;
    }

    /**
     * 获取手机号码接口
     */
    public interface OnPhoneNumberReadyListener {
        /**
         * 获取手机号码
         */
        void onPhoneNumberReady(UserMobileObject userMobile);
    }

    /**
     * Resolves on a background thread and calls the callback on that thread with the result, which
     * may be null. If newThread returns null, no work starts and the callback is not called.
     */
    public final void queryPhoneNumber(UserIdentityObject user, String stateCode, String mobileNumber, boolean saveCache, OnPhoneNumberReadyListener callback) {
        // An invalid user is answered immediately on the calling thread. This path calls the
        // callback without a null check.
        if (user == null || user.uid <= 0) {
            callback.onPhoneNumberReady(null);
            return;
        }
        com.alibaba.doraemon.threadpool.Thread QueryPhoneThread = ActivityUtils2.newThread(TAG);
        if (QueryPhoneThread != null) {
            QueryPhoneThread.start(new Runnable() {
                @Override
                public void run() {
                    UserMobileObject userMobile = null;
                    if (user != null && user.uid > 0) {
                        //先读缓存，没有再查本地
                        userMobile = resolveMobileNumber(user, stateCode, mobileNumber, saveCache);
                        // With saveCache and a non-empty mobileNumber, that number is written
                        // before the cache read. queryPhoneNumberFromLocal is tried only when the
                        // cache has no mobile.
                        if (userMobile == null || TextUtils.isEmpty(userMobile.mobile)) {
                            userMobile = queryPhoneNumberFromLocal(user);
                        }
                    }
                    if (callback != null) {
                        callback.onPhoneNumberReady(userMobile);
                    }
                }
            });
        }
    }

    /**
     * 保存电话到本地
     */
    public final void saveMobileNumberAsync(final long uid, final String stateCode, final String mobile) {
        // Fire-and-forget: the caller gets no signal when the write completes.
        com.alibaba.doraemon.threadpool.Thread SaveMobileNumberThread = ActivityUtils2.newThread(TAG);
        SaveMobileNumberThread.start(new Runnable() {
            @Override
            public void run() {
                saveMobileNumber(uid, stateCode, mobile);
            }
        });
    }

    /**
     * 保存电话到本地
     */
    public static void saveMobileNumber(long uid, String stateCode, String mobile) {
        // Only a masked form of the number is logged.
        AppLogger.log("tele_conf", TAG, StringUtils2.concat(new String[]{"burk phone number,", stateCode, "-", PhoneNumberUtils.maskNumber(mobile)}));
        List<UserMobileObject> dbModels = new ArrayList<>();
        UserMobileObject userMobile = new UserMobileObject();
        userMobile.uid = uid;
        userMobile.stateCode = stateCode;
        // A null or empty state code is stored as an empty string.
        if (TextUtils.isEmpty(userMobile.stateCode)) {
            userMobile.stateCode = "";
        }
        userMobile.mobile = mobile;
        userMobile.updateTime = ActivityUtils2.currentTime();
        dbModels.add(userMobile);
        // updateTime marks the entry as fresh for the 48-hour check in PhoneNumberLookupTask and
        // the 2-minute check in checkUserHasPhoneNumber.
        UserMobileDao.getInstance().bulkMerge(dbModels);
    }

    /**
     * Clear the user's phone numbers
     *
     * @param uids The uids of the users
     */
    public static void clearPhoneNumbers(List<Long> uids) {
        // Null or empty input does nothing.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        List<UserMobileObject> userMobiles = new ArrayList<>();
        long timestamp = ActivityUtils2.currentTime();
        // Rows are rewritten with an empty mobile and state code rather than removed, all with one
        // timestamp. For the next 2 minutes, checkUserHasPhoneNumber therefore reports no number
        // without sending a remote query.
        for (Long uid : uids) {
            UserMobileObject userMobileObject = new UserMobileObject();
            userMobileObject.uid = uid;
            userMobileObject.mobile = "";
            userMobileObject.stateCode = "";
            userMobileObject.updateTime = timestamp;
            userMobiles.add(userMobileObject);
        }
        UserMobileDao.getInstance().bulkUpdate(userMobiles);
    }

    /**
     * Clear the user's phone numbers
     * @param uids The uids of the users
     * @param callback Callback of this task
     */
    public final void clearPhoneNumbersAsync(List<Long> uids, OnPhoneNumberClearListener callback) {
        // Clears on a background thread, then calls the optional listener on that same thread.
        com.alibaba.doraemon.threadpool.Thread ClearPhoneNumberThread = ActivityUtils2.newThread(TAG);
        ClearPhoneNumberThread.start(new Runnable() {
            @Override
            public void run() {
                clearPhoneNumbers(uids);
                if (callback != null) {
                    callback.onPhoneNumberClear();
                }
            }
        });
    }

    static UserMobileObject resolveMobileNumber(UserIdentityObject user, String stateCode, String mobileNumber, boolean saveCache) {
        // Only negative uids return null here; uid 0 is read from the cache like any other.
        if (null == user || user.uid < 0) {
            return null;
        }
        UserMobileObject userMobile = null;
        // Because the write comes before the read, the read below can see the supplied number.
        if (saveCache && !TextUtils.isEmpty(mobileNumber)) {
            saveMobileNumber(user.uid, stateCode, mobileNumber);
            AppLogger.log("tele_conf", TAG, "Update number cache db");
        }
        // The cache row is returned as it is. Callers decide whether an empty mobile or an old
        // updateTime makes it unusable.
        userMobile = PhoneNumberCache.queryByUid(user.uid);
        return userMobile;
    }

    /**
     * 从本地缓存查询号码
     */
    private static UserMobileObject queryPhoneNumberFromLocal(UserIdentityObject user) {
        // Lookup order: the cached row for the work mobile, then the cached row for the personal
        // mobile, then a bare object holding user.mobile when user.source is 1. Otherwise it
        // returns null.
        AppLogger.log("tele_conf", TAG, "queryPhoneNumberFromLocal");
        if (null == user) {
            return null;
        }
        UserMobileObject localPhone = null;
        if (!TextUtils.isEmpty(user.workMobile)) {
            localPhone = PhoneNumberCache.queryByMobile(user.uid, user.workMobile);
        }
        if (localPhone == null) {
            localPhone = PhoneNumberCache.queryByMobile(user.uid, user.mobile);
        }
        if (localPhone == null) {
            // The bare object carries only the mobile, with no state code, uid or update time.
            if (!TextUtils.isEmpty(user.mobile) && user.source == 1) {
                localPhone = new UserMobileObject();
                localPhone.mobile = user.mobile;
                AppLogger.log("tele_conf", TAG, StringUtils2.concat(new String[]{"Update number from user source" + user.source}));
            }
        } else {
            AppLogger.log("tele_conf", TAG, StringUtils2.concat(new String[]{"queryPhoneNumberFromLocal, ", localPhone.stateCode, "-", PhoneNumberUtils.maskNumber(localPhone.mobile)}));
        }
        return localPhone;
    }

    /**
     * Reads local data on a background thread. With needMobile false, the callback always gets the
     * local result, which may be null.
     */
    void fetchPhoneNumber(final UserIdentityObject user, final boolean needMobile, final OnPhoneNumberReadyListener callback) {
        if (user == null) {
            if (callback != null) {
                callback.onPhoneNumberReady(null);
            }
            return;
        }
        com.alibaba.doraemon.threadpool.Thread FetchPhoneNumberThread = ActivityUtils2.newThread(TAG);
        FetchPhoneNumberThread.start(new Runnable() {
            @Override
            public void run() {
                //本地获取号码
                UserMobileObject localPhone = queryPhoneNumberFromLocal(user);
                // With needMobile true and nothing found locally, ContactHelper2.loadContactName
                // supplies the answer, and a silent cache refresh starts at the same time.
                if (localPhone == null && needMobile) {
                    //本地没有就从服务器获取
                    ContactHelper2.loadContactName(user.uid, new ApiEventListener<String>() {
                        public void onProgress(String callId, int progress) {
                        }

                        // A non-empty string is formatted before use; an empty one yields null.
                        public void onDataReceived(final String mobile) {
                            UserMobileObject phoneObject = null;
                            if (!TextUtils.isEmpty(mobile)) {
                                phoneObject = new UserMobileObject();
                                phoneObject.mobile = PhoneNumberUtils.formatNumber(mobile);
                            }
                            if (null != callback) {
                                callback.onPhoneNumberReady(phoneObject);
                            }
                        }

                        public void onException(String code, String message) {
                            if (null != callback) {
                                callback.onPhoneNumberReady(null);
                            }
                        }
                    });
                    // needMobile false and a null listener make this a cache refresh only. It runs
                    // alongside the contact name request, not after it.
                    queryPhoneNumberFromRemote(user, false, true, null);
                } else {
                    if (null != callback) {
                        callback.onPhoneNumberReady(localPhone);
                    }
                    // A local hit is still refreshed from the server when needMobile is set. The
                    // callback has already been answered, so the refresh only updates the cache.
                    if (needMobile) {
                        queryPhoneNumberFromRemote(user, false, true, null);//需要更新
                    }
                }
            }
        });
    }

    /**
     * 获取手机号码
     */
    public final void getPhoneNumber(UserIdentityObject user, String mobileNumber, OnPhoneNumberReadyListener callback) {
        // A null user is answered immediately on the calling thread.
        if (user == null) {
            AppLogger.log("tele_conf", TAG, "Number return");
            if (callback != null) {
                callback.onPhoneNumberReady((UserMobileObject) null);
            }
            return;
        }
        // Any non-null user goes to PhoneNumberLookupTask on a new thread, which answers null for
        // uids of 0 or below.
        PhoneNumberLookupTask task = new PhoneNumberLookupTask(this, user, mobileNumber, callback);
        com.alibaba.doraemon.threadpool.Thread QueryPhoneThread = ActivityUtils2.newThread(TAG);
        QueryPhoneThread.start(task);
    }

    /**
     * The callback may run twice on the UI thread: first with the cache's answer, then with the
     * server's answer if a remote check runs and disagrees. A null user or uid 0 gets false at
     * once on the calling thread.
     */
    public final void checkUserHasPhoneNumber(final UserIdentityObject user, final ApiEventListener<Boolean> callback) {
        if (user == null || user.uid == 0L) {
            AppLogger.log("tele_conf", TAG, "checkUserHasPhoneNumberAsync: hasPhoneNumberFromCache " + false);
            callback.onDataReceived(false);
        } else {
            final com.alibaba.doraemon.threadpool.Thread CheckUserHasPhoneNumberThread = ActivityUtils2.newThread(TAG);
            CheckUserHasPhoneNumberThread.start(new Runnable() {
                @Override
                public void run() {
                    final UserMobileObject cachedPhone = resolveMobileNumber(user, null, null, false);
                    // A missing cache row counts as having a number; a row with an empty mobile
                    // counts as having none.
                    final boolean hasPhoneNumberFromCache = cachedPhone == null || !TextUtils.isEmpty(cachedPhone.mobile);
                    AppLogger.log("tele_conf", TAG, "checkUserHasPhoneNumberAsync: hasPhoneNumberFromCache " + hasPhoneNumberFromCache);
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(hasPhoneNumberFromCache);
                        }
                    });
                    // The remote check runs when there is no row, or when the row is more than 2
                    // minutes old, for example updated 3 minutes ago. returnLocal false means no
                    // local fallback: a failed request reports no number, and with no network no
                    // remote answer arrives at all.
                    if (cachedPhone == null || ActivityUtils2.currentTime() - cachedPhone.updateTime > 2 * 60 * 1000) {
                        queryPhoneNumberFromRemote(user, true, false, new OnPhoneNumberReadyListener() {
                            @Override
                            public void onPhoneNumberReady(UserMobileObject mobileObject) {
                                final boolean hasPhoneNumberFromServer = mobileObject != null && !TextUtils.isEmpty(mobileObject.mobile);
                                AppLogger.log("tele_conf", TAG, "checkUserHasPhoneNumberAsync: hasPhoneNumberFromRemote " + hasPhoneNumberFromServer);
                                // Only a change is reported, so a server answer that agrees with
                                // the cache produces no second call.
                                if (hasPhoneNumberFromCache != hasPhoneNumberFromServer) {
                                    CallbackUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onDataReceived(hasPhoneNumberFromServer);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Negative uids skip the request, and the callback then gets null only when needMobile is set.
     */
    void queryPhoneNumberFromRemote(UserIdentityObject user, boolean needMobile, boolean returnLocal, OnPhoneNumberReadyListener callback) {
        AppLogger.log("tele_conf", TAG, "query phone number from remote, need return mobile " + needMobile);
        if (user != null && user.uid >= 0) {
            getCallMobileFromRemote(user, needMobile, returnLocal, callback);
        } else {
            if (needMobile && callback != null) {
                callback.onPhoneNumberReady(null);
            }
        }
    }

    //通过接口getDirectCallPhoneNumber来获取号码，无网络时退回本地查询
    private void getCallMobileFromRemote(final UserIdentityObject user, final boolean needMobile, final boolean returnLocal, final OnPhoneNumberReadyListener callback) {
        // Offline with needMobile and returnLocal set, the request falls back to fetchPhoneNumber.
        // Any other offline call ends here without calling the callback.
        if (ActivityUtils2.isNetworkConnected(null)) {
            // Silent refreshes wait 2 seconds on the calling thread before sending the request.
            // Every needMobile-false call in this class comes from a background thread.
            if (!needMobile) {
                try {
                    TimeUnit.SECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The observer carries the flags, so its answer follows the same needMobile and
            // returnLocal rules.
            DirectCallObserver observer = new DirectCallObserver(this, user, needMobile, returnLocal, callback);
            DirectCallService.getInstance().getDirectCallPhoneNumber(user.uid, observer);
        } else if (needMobile && returnLocal) {
            AppLogger.log("tele_conf", TAG, "Number return from local");
            fetchPhoneNumber(user, true, callback);
        }
    }

    public static void startListenService() {
        // The conference numbers the server sends as cloud settings are heard from here on.
        TeleConfPhoneHelper helper = getInstance();
        // The listener is registered once per process; later calls only start the service again.
        if (helper.cloudSettingListener == null) {
            helper.cloudSettingListener = new PhoneCloudSettingListener(helper);
            IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(helper.cloudSettingListener);
        }
        // Failures to start the service are ignored.
        try {
            Intent intent = new Intent(AppContextHolder3.getInstance().getContext(), ListenPhoneService.class);
            AppContextHolder3.getInstance().getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Stops only the service; the cloud setting listener stays registered.
     */
    public static void stopListenService() {
        try {
            Intent intent = new Intent(AppContextHolder3.getInstance().getContext(), ListenPhoneService.class);
            AppContextHolder3.getInstance().getContext().stopService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * clearPhoneNumbersAsync uses this to report that the background clear has finished.
     */
    public interface OnPhoneNumberClearListener {
        void onPhoneNumberClear();
    }

    public interface OnCallLogReadyListener {
        void onCallLogReady(List<CallLogItem> callLogItem);
    }

    public interface OnPickupStatusChangeListener {
        void onStatusChanged(boolean pickedUp);
    }
}
