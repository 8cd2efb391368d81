/*
 * Answers dual-SIM questions and places calls through a chosen SIM. On Android 5.1 (API 22) and
 * newer it uses SubscriptionManager and TelecomManager. On older releases it counts subscriber ids
 * gathered from several telephony APIs, most of them reached by reflection, where each source
 * yields nothing when it is absent. Slot lists are built from active subscriptions, marked active
 * or not and sorted by slot index, then filtered or searched by the public methods. makeCall
 * attaches either a phone account handle or slot extras to a call intent, and falls back to the
 * dialer if the call cannot start.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SubscriptionHelper {
    /**
     * Log tag for every AppLogger call in this class.
     */
    private static final String tag = SubscriptionHelper.class.getSimpleName();
    // Vendor-specific intent extras that select the SIM slot on pre-Lollipop-MR1 dialers
    private static final String[] SLOT_EXTRA_KEYS = {"subscription", "Subscription", "com.android.phone.extra.slot", "phone", "com.android.phone.DialingMode", "simId", "simnum", "phone_type", "simSlot"};
    /**
     * Extra keys that getNumberForSlotExtra reads in this order. The first key that holds a value
     * from 0 to 4 decides the result.
     */
    private static final String[] SUBSCRIPTION_KEYS = {"subscription", "calling_operation"};

    public SubscriptionHelper() {
    }

    // Accepts ids of 11 to 19 characters that are not made of a single repeated character
    private static boolean isValidSubscriberId(String subscriberId) {
        // Null or empty input fails before any length check.
        if (TextUtils.isEmpty(subscriberId)) {
            return false;
        } else {
            Integer lenInt = subscriberId.length();
            // Length is measured before trimming, so surrounding spaces count toward the 11 to 19
            // range.
            if (lenInt > 10 && lenInt < 20) {
                String value = subscriberId.trim();
                // isEmpty stays true only when every character of the trimmed value equals its
                // first one. For example, "111111111111" keeps it true and is rejected, while
                // "123451234512345" clears it and passes.
                boolean isEmpty = true;
                if (!TextUtils.isEmpty(value) && value.length() > 0) {
                    char s = '0';
                    if (value.length() > 0) {
                        s = value.charAt(0);
                    }

                    for(int i = 0; i < value.length(); ++i) {
                        if (s != value.charAt(i)) {
                            isEmpty = false;
                            break;
                        }
                    }
                }

                // A value that trims to nothing skips the scan and is accepted by the first
                // operand.
                return TextUtils.isEmpty(value) || !isEmpty;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null for a null context or if any reflective step fails. Otherwise it returns a list
     * of zero to two ids that passed isValidSubscriberId.
     */
    private static List<String> getSubscriberIdsViaGemini(Context context) {
        if (context == null) {
            return null;
        } else {
            List<String> subscriberIds = null;

            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> clz = Class.forName("com.android.internal.telephony.Phone");
                Integer simId1 = 0;
                Integer simId2 = 1;

                Method method;
                try {
                    // Slot numbers come from the hidden Phone.GEMINI_SIM_1 and GEMINI_SIM_2
                    // constants when they exist. If either lookup fails, both fall back to 0 and
                    // 1.
                    Field field1 = clz.getField("GEMINI_SIM_1");
                    field1.setAccessible(true);
                    simId1 = (Integer)field1.get((Object)null);
                    Field field2 = clz.getField("GEMINI_SIM_2");
                    field2.setAccessible(true);
                    simId2 = (Integer)field2.get((Object)null);
                } catch (Exception ignore) {
                    simId1 = 0;
                    simId2 = 1;
                }

                // getDeclaredMethod finds only a method declared on TelephonyManager itself. If it
                // is missing, the outer catch leaves the result null.
                method = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", Integer.TYPE);
                String subscriberId1 = (String)method.invoke(telephonyManager, simId1);
                String subscriberId2 = (String)method.invoke(telephonyManager, simId2);
                subscriberIds = new ArrayList<String>();
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIds.add(subscriberId1);
                }

                if (isValidSubscriberId(subscriberId2)) {
                    subscriberIds.add(subscriberId2);
                }
            } catch (Exception e) {
            }

            return subscriberIds;
        }
    }

    /**
     * Uses the same slot-number lookup as the Gemini path. It then asks a hidden getDefault(int)
     * for one TelephonyManager per slot and reads each subscriber id through the wrapper. Any
     * failure before the list is created returns null.
     */
    private static List<String> getSubscriberIdsViaDefault(Context context) throws Throwable {
        if (context == null) {
            return null;
        } else {
            List<String> subscriberIds = null;

            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> clz = Class.forName("com.android.internal.telephony.Phone");
                Integer simId1 = 0;
                Integer simId2 = 1;

                Method method;
                try {
                    Field field1 = clz.getField("GEMINI_SIM_1");
                    field1.setAccessible(true);
                    simId1 = (Integer)field1.get((Object)null);
                    Field field2 = clz.getField("GEMINI_SIM_2");
                    field2.setAccessible(true);
                    simId2 = (Integer)field2.get((Object)null);
                } catch (Exception ignore) {
                    simId1 = 0;
                    simId2 = 1;
                }

                // getMethod finds public methods only, including inherited ones. The existing
                // telephonyManager is passed as the receiver of each invoke.
                method = TelephonyManager.class.getMethod("getDefault", Integer.TYPE);
                TelephonyManager t1 = (TelephonyManager)method.invoke(telephonyManager, simId1);
                TelephonyManager t2 = (TelephonyManager)method.invoke(telephonyManager, simId2);
                String subscriberId1 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(t1);
                String subscriberId2 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(t2);
                subscriberIds = new ArrayList<String>();
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIds.add(subscriberId1);
                }

                if (isValidSubscriberId(subscriberId2)) {
                    subscriberIds.add(subscriberId2);
                }
            } catch (Exception e) {
            }

            return subscriberIds;
        }
    }

    private static List<String> getSubscriberIdsViaPhoneFactory(Context context) throws Throwable {
        if (context == null) {
            return null;
        } else if (!Build.getMODEL().contains("Coolpad") && !Build.getMODEL().equalsIgnoreCase("dazen X7")) {
            List<String> subscriberIds = null;

            try {
                Class<?> clz = Class.forName("com.android.internal.telephony.PhoneFactory");
                // Asks the hidden PhoneFactory.getServiceName("phone", 1) for the name of a second
                // telephony service. The subscriber id of the default service and of that named
                // service are then read and validated.
                Method method = clz.getMethod("getServiceName", String.class, Integer.TYPE);
                String phoneService = (String)method.invoke(clz, "phone", 1);
                String subscriberId1 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                String subscriberId2 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId((TelephonyManager) context.getSystemService(phoneService));
                subscriberIds = new ArrayList<String>();
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIds.add(subscriberId1);
                }

                if (isValidSubscriberId(subscriberId2)) {
                    subscriberIds.add(subscriberId2);
                }
            } catch (Exception e) {
            }

            return subscriberIds;
        } else {
            return null;
        }
    }

    /**
     * Reads slots 0 and 1 through MSimTelephonyManager.getSubscriberId(int) on the "phone_msim"
     * service. When the class or method is missing, the reflection throws and null is returned.
     */
    private static List<String> getSubscriberIdsViaMsim(Context context) {
        if (context == null) {
            return null;
        } else {
            List<String> subscriberIds = null;

            try {
                Class<?> manager = Class.forName("android.telephony.MSimTelephonyManager");
                Object sm = context.getSystemService("phone_msim");
                String subscriberId1 = null;
                String subscriberId2 = null;
                Integer subId1 = 0;
                Integer subId2 = 1;
                Method method = manager.getMethod("getSubscriberId", Integer.TYPE);
                subscriberId1 = (String)method.invoke(sm, subId1);
                subscriberId2 = (String)method.invoke(sm, subId2);
                subscriberIds = new ArrayList<String>();
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIds.add(subscriberId1);
                }

                if (isValidSubscriberId(subscriberId2)) {
                    subscriberIds.add(subscriberId2);
                }
            } catch (Exception e) {
            }

            return subscriberIds;
        }
    }

    // Collects subscriber ids from every known single- and dual-SIM API, without duplicates
    private static List<String> getSubscriberIds(Context context) throws Throwable {
        if (context == null) {
            return null;
        } else {
            // The order of sources sets the order of the result: first the default service, then
            // services "phone1" and "phone2", then the MSim, Gemini, getDefault and PhoneFactory
            // paths. The contains checks keep only the first copy of each id.
            List<String> subscriberIds = new ArrayList<String>();

            try {
                // A failure here jumps to the outer catch and returns the list as collected so
                // far, which is still empty at this point.
                String subscriberId1 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)));
                if (isValidSubscriberId(subscriberId1)) {
                    subscriberIds.add(subscriberId1);
                }

                boolean isValid;
                try {
                    // Each numbered service is probed in its own try block, so a missing or
                    // failing one does not stop the later sources.
                    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE + "1");
                    if (tm != null) {
                        String subscriberId2 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(tm);
                        isValid = isValidSubscriberId(subscriberId2);
                        if (subscriberId2 != null && isValid && !subscriberIds.contains(subscriberId2)) {
                            subscriberIds.add(subscriberId2);
                        }
                    }
                } catch (Exception ignore) {
                }

                try {
                    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE + "2");
                    if (tm != null) {
                        String subscriberId3 = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(tm);
                        isValid = isValidSubscriberId(subscriberId3);
                        if (subscriberId3 != null && isValid && !subscriberIds.contains(subscriberId3)) {
                            subscriberIds.add(subscriberId3);
                        }
                    }
                } catch (Exception ignore) {
                }

                // Each helper returns either null or a list of validated ids. Only ids not yet
                // present are appended, so an id reported by several APIs appears once.
                List<String> msimIds = getSubscriberIdsViaMsim(context);
                if (msimIds != null && msimIds.size() > 0) {
                    for (String subscriberId : msimIds) {
                        if (!subscriberIds.contains(subscriberId)) {
                            subscriberIds.add(subscriberId);
                        }
                    }
                }

                List<String> geminiIds = getSubscriberIdsViaGemini(context);
                if (geminiIds != null && geminiIds.size() > 0) {
                    for (String subscriberId : geminiIds) {
                        if (!subscriberIds.contains(subscriberId)) {
                            subscriberIds.add(subscriberId);
                        }
                    }
                }

                List<String> defaultIds = getSubscriberIdsViaDefault(context);
                if (defaultIds != null && defaultIds.size() > 0) {
                    for (String subscriberId : defaultIds) {
                        if (!subscriberIds.contains(subscriberId)) {
                            subscriberIds.add(subscriberId);
                        }
                    }
                }

                List<String> subscriberIdsViaPhoneFactory = getSubscriberIdsViaPhoneFactory(context);
                if (subscriberIdsViaPhoneFactory != null && subscriberIdsViaPhoneFactory.size() > 0) {
                    for (String subscriberId : subscriberIdsViaPhoneFactory) {
                        if (!subscriberIds.contains(subscriberId)) {
                            subscriberIds.add(subscriberId);
                        }
                    }
                }
            } catch (Exception e) {
                // Reached only by exceptions that are not caught inside the helpers or the inner
                // try blocks. The partly filled list is still returned.
                e.printStackTrace();
            }

            return subscriberIds;
        }
    }

    // Returns 1 unless the slot's SIM state can be read and is not ready
    private static int isSimReady(Context context, int subId) {
        // A negative index is treated as ready without querying anything.
        if (subId < 0) {
            return 1;
        } else {
            boolean ready = true;

            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // The hidden getSimState(int) is called with the index as given. Any
                    // reflective failure leaves ready at its initial true, so an unreadable state
                    // counts as ready.
                    Method getSimState = TelephonyManager.class.getMethod("getSimState", Integer.TYPE);
                    if (getSimState != null) {
                        if (!getSimState.isAccessible()) {
                            getSimState.setAccessible(true);
                        }

                        ready = (Integer)getSimState.invoke(telephonyManager, subId) == TelephonyManager.SIM_STATE_READY;
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            }

            return ready ? 1 : 0;
        }
    }

    /**
     * Returns null for a null context, a missing telecom service, or any caught reflective or
     * security failure. Otherwise it returns whatever list the telecom service gives.
     */
    private static List<PhoneAccountHandle> getCallCapablePhoneAccounts(Context context) {
        List<PhoneAccountHandle> list = null;
        if (context == null) {
            return null;
        } else {
            try {
                TelecomManager telecomManager = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    // API 23 and newer call the public method directly. Older releases reach the
                    // same method by reflection.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        list = telecomManager.getCallCapablePhoneAccounts();
                    } else {
                        Method method = TelecomManager.class.getDeclaredMethod("getCallCapablePhoneAccounts");
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }

                        list = (List)method.invoke(telecomManager);
                    }
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            }

            return list;
        }
    }

    // Finds the phone account whose id is the subscription id or ICCID of the SIM in the given slot
    private static PhoneAccountHandle getPhoneAccountHandle(Context context, int slotId) {
        if (context == null) {
            return null;
        } else {
            PhoneAccountHandle phoneAccountHandle = null;
            // Below API 22 no lookup happens and null is returned.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<PhoneAccountHandle> handles = getCallCapablePhoneAccounts(context);
                if (handles != null && !handles.isEmpty()) {
                    SubscriptionInfo si = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slotId);
                    if (si != null) {
                        Iterator<PhoneAccountHandle> iterator = handles.iterator();

                        while(iterator.hasNext()) {
                            PhoneAccountHandle tmp = iterator.next();
                            if (tmp != null) {
                                String handleId = tmp.getId();
                                // The subscription id is compared before the ICCID. For example,
                                // subscription 3 matches a handle whose id is "3". A handle that
                                // uses the ICCID as its id is matched by the second test.
                                String subId = String.valueOf(si.getSubscriptionId());
                                String iccId = si.getIccId();
                                if (!TextUtils.isEmpty(subId) && TextUtils.equals(subId, handleId)) {
                                    return tmp;
                                }

                                if (!TextUtils.isEmpty(iccId) && TextUtils.equals(iccId, handleId)) {
                                    return tmp;
                                }
                            }
                        }
                    }
                }
            }

            return phoneAccountHandle;
        }
    }

    /**
     * The count comes from SubscriptionManager on API 22 and newer. Older releases and any
     * exception give 0, which is why the public callers count subscriber ids themselves there.
     */
    private static int getActiveSubscriptionCount(Context context) {
        if (context == null) {
            return 0;
        } else {
            try {
                return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1 ? SubscriptionManager.from(context).getActiveSubscriptionInfoCount() : 0;
            } catch (Exception e) {
                AppLogger.log("appbase", tag, "getActiveSubscriptionInfoCount exp");
                return 0;
            }
        }
    }

    /**
     * On API 22 and newer, two or more active subscriptions mean multi-SIM. Older releases count
     * distinct valid subscriber ids instead. The result is logged with the manufacturer and model
     * before it is returned.
     */
    public static boolean isMultiSim(Context context) {
        try {
            if (context == null) {
                return false;
            } else {
                boolean flag = false;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    flag = getActiveSubscriptionCount(context) >= 2;
                } else {
                    List<String> subIds = getSubscriberIds(context);
                    if (subIds != null && subIds.size() >= 2) {
                        flag = true;
                    }
                }

                AppLogger.log("appbase", tag, StringUtils.concat(new String[]{android.os.Build.MANUFACTURER, Build.getMODEL(), "is multi-card ", Boolean.valueOf(flag).toString()}));
                return flag;
            }
        } catch (Throwable throwable) {
            // Failures, including those from getSubscriberIds on older releases, are rethrown
            // unchanged.
            throw rethrow(throwable);
        }
    }

    public static boolean hasSimCard(Context context) throws Throwable {
        // A null context answers true. Otherwise it uses the same API split as isMultiSim with a
        // threshold of one, and a Throwable from getSubscriberIds propagates to the caller.
        if (context == null) {
            return true;
        } else {
            boolean flag = false;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                flag = getActiveSubscriptionCount(context) > 0;
            } else {
                List<String> subIds = getSubscriberIds(context);
                if (subIds != null && subIds.size() > 0) {
                    flag = true;
                }
            }

            AppLogger.log("appbase", tag, StringUtils.concat(new String[]{android.os.Build.MANUFACTURER, Build.getMODEL(), "has sim card ", Boolean.valueOf(flag).toString()}));
            return flag;
        }
    }

    /**
     * Returns true for a null subscription. It also returns true for a null context once the
     * vendor field path has not already returned.
     */
    private static boolean isSubscriptionActive(Context context, SubscriptionInfo si) {
        if (si != null) {
            int state;

            // Huawei and Honor keep the activation state in a hidden field
            if (android.os.Build.BRAND.equalsIgnoreCase("HUAWEI") || android.os.Build.BRAND.equalsIgnoreCase("HONOR")) {
                try {
                    // The hidden mStatus field must equal 1 for the subscription to count as
                    // active. If the field is missing or unreadable, the SIM-state check below
                    // decides instead.
                    Field field = SubscriptionInfo.class.getDeclaredField("mStatus");
                    if (field != null) {
                        field.setAccessible(true);
                        state = field.getInt(si);
                        return state == 1;
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            if (context != null) {
                // The subscription's slot index is handed to isSimReady, so a state that cannot be
                // read still counts as active.
                state = isSimReady(context, si.getSimSlotIndex());
                return state == 1;
            }
        }

        return true;
    }

    /**
     * Returns null for a null context, a null SubscriptionManager, or when nothing is found.
     * Throwables are rethrown unchanged.
     */
    private static List<SimSlotInfo> getSlotInfoList(Context context) {
        if (context == null) {
            return null;
        } else {
            List<SimSlotInfo> slotInfoList = null;

            try {
                // On API 22 and newer, each active subscription becomes one SimSlotInfo with its
                // display name, number, slot, subscription id and an active flag of 1 or 0, read
                // through the wrapper and isSubscriptionActive.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    SimSlotInfo slotInfo;


                    SubscriptionManager subManager = SubscriptionManager.from(context);
                    if (subManager == null) {
                        return null;
                    } else {
                        List<SubscriptionInfo> subInfoList = subManager.getActiveSubscriptionInfoList();

                        if (subInfoList != null && !subInfoList.isEmpty()) {
                            slotInfoList = new ArrayList<SimSlotInfo>();
                            Iterator iterator = subInfoList.iterator();

                            while(iterator.hasNext()) {
                                SubscriptionInfo si = (SubscriptionInfo)iterator.next();
                                if (si != null) {
                                    int slot = si.getSimSlotIndex();
                                    int subId = si.getSubscriptionId();
                                    String displayName = null;
                                    if (si.getDisplayName() != null) {
                                        displayName = si.getDisplayName().toString();
                                    }

                                    String number = com.alibaba.wireless.security.aopsdk.replace.android.telephony.SubscriptionInfo.getNumber(si);
                                    boolean activeState = isSubscriptionActive(context, si);

                                    slotInfo = new SimSlotInfo(displayName, number, slot, activeState ? 1 : 0, subId);
                                    slotInfoList.add(slotInfo);
                                    AppLogger.log("appbase", tag, slotInfo.toString());
                                }
                            }
                        }
                    }
                } else {
                    // Older releases create one entry per collected subscriber id, numbered 0, 1
                    // and so on. Each entry has an empty name and no number, and is marked active.
                    List<String> subIds = getSubscriberIds(context);
                    if (subIds != null && !subIds.isEmpty()) {
                        slotInfoList = new ArrayList<SimSlotInfo>();

                        for (int i = 0; i < subIds.size(); ++i) {
                            SimSlotInfo slot = new SimSlotInfo("", null, i, 1, i);
                            slotInfoList.add(slot);
                            AppLogger.log("appbase", tag, slot.toString());
                        }
                    }
                }

                if (slotInfoList != null && slotInfoList.size() > 1) {
                    // Null entries sort first, then entries sort by ascending slotIndex. For
                    // example, slots 1 and 0 become 0 and 1. Explicit comparisons are used rather
                    // than subtraction.
                    Collections.sort(slotInfoList, new Comparator<SimSlotInfo>() {
                        @Override
                        public int compare(SimSlotInfo si1, SimSlotInfo si2) {
                            try {
                                if (si1 == null && si2 == null) {
                                    return 0;
                                } else if (si1 == si2) {
                                    return 0;
                                } else if (si1 == null) {
                                    return -1;
                                } else if (si2 == null) {
                                    return 1;
                                } else {
                                    int slot1 = si1.slotIndex;
                                    int slot2 = si2.slotIndex;
                                    return slot1 < slot2 ? -1 : (slot1 == slot2 ? 0 : 1);
                                }
                            } catch (Exception e) {
                                AppLogger.log("appbase", tag, "SlotInfo compare exp");
                                return 0;
                            }
                        }
                    });
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }

            return slotInfoList;
        }
    }

    /**
     * Keeps only entries whose activeState is nonzero. Returns null for a null context or when
     * there are no slots, and an empty list when every slot is inactive.
     */
    public static List<SimSlotInfo> getActiveSlotInfoList(Context context) {
        if (context == null) {
            return null;
        } else {
            List<SimSlotInfo> slotInfoDualSIM = null;
            List<SimSlotInfo> slots = getSlotInfoList(context);
            if (slots != null && !slots.isEmpty()) {
                slotInfoDualSIM = new ArrayList<SimSlotInfo>();
                Iterator iterator = slots.iterator();

                while(iterator.hasNext()) {
                    SimSlotInfo slot = (SimSlotInfo)iterator.next();
                    if (slot != null && slot.activeState != 0) {
                        slotInfoDualSIM.add(slot);
                    }
                }
            }

            return slotInfoDualSIM;
        }
    }

    public static void makeCall(Context context, final String number, int slotId) {
        // Does nothing for a null context or an empty number. A negative slotId places the call
        // with no SIM chosen.
        if (context != null) {
            if (!TextUtils.isEmpty(number)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:" + number));
                if (slotId >= 0) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // On API 22 and newer, a handle matched by subscription id or ICCID is
                        // preferred. Failing that, slotId is used as a position in the
                        // call-capable account list; for example, slot 1 takes the second handle
                        // when at least two exist.
                        PhoneAccountHandle handle = getPhoneAccountHandle(context, slotId);
                        if (handle == null) {
                            List<PhoneAccountHandle> handles = getCallCapablePhoneAccounts(context);
                            if (handles != null && slotId < handles.size()) {
                                handle = handles.get(slotId);
                            }
                        }

                        if (handle != null) {
                            // This key string is the value of
                            // TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE.
                            intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", handle);
                        }
                    } else {
                        String[] keys = SLOT_EXTRA_KEYS;

                        // Older releases set all nine keys to the same slot number.
                        for (int i = 0; i < 9; ++i) {
                            intent.putExtra(keys[i], slotId);
                        }
                    }

                    AppLogger.log("appbase", tag, "Make call with extras");
                }

                try {
                    // ACTION_CALL needs the CALL_PHONE permission. On a SecurityException or a
                    // missing activity, the same intent is resent as ACTION_DIAL with its data and
                    // extras unchanged.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    AppLogger.log("appbase", tag, StringUtils.concat(new String[]{"Make call exp: ", e.toString()}));

                    // Fall back to the dialer when the call cannot be placed directly
                    try {
                        intent.setAction(Intent.ACTION_DIAL);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException dialError) {
                        AppLogger.log("appbase", tag, "No dial activity exp");
                    }
                }

            }
        }
    }

    /**
     * Returns the phone number of the slot whose subscription id equals a value read from the
     * intent's extras. This only happens on API 22 and newer; every other path returns null.
     */
    public static String getNumberForSlotExtra(Context context, Intent intent) {
        if (intent != null && context != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<SimSlotInfo> slots = getSlotInfoList(context);
                if (slots != null && slots.size() > 0) {
                    int slotId = -1;
                    SimSlotInfo slot;
                    if (intent != null && intent.getExtras() != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // Keys are tried in SUBSCRIPTION_KEYS order. A missing key or a value
                            // outside 0 to 4 moves on to the next key. Bundle.getInt reads a value
                            // of another type as 0.
                            for (int i = 0; i < 2; ++i) {
                                if (bundle.containsKey(SUBSCRIPTION_KEYS[i])) {
                                    int tmpKey = bundle.getInt(SUBSCRIPTION_KEYS[i]);
                                    if (tmpKey >= 0 && tmpKey < 5) {
                                        slotId = tmpKey;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Only values above 0 are looked up. For example, extras {"subscription": 2}
                    // return the number of the slot with subscription id 2, or null if no slot has
                    // it.
                    if (slotId > 0) {
                        Iterator iterator = slots.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                return null;
                            }

                            slot = (SimSlotInfo)iterator.next();
                        } while(slot == null || slot.subscriptionId != slotId);

                        return slot.number;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Rethrows a checked throwable without declaring it
    private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged through the
        // RuntimeException-typed call sites.
        throw (T) thrown;
    }
}
