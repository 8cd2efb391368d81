/*
 * Keeps the multi-process mode state: an in-memory single-mode flag, plus a persisted single-mode
 * flag and reset counter in the "multi_lwp" SharedPreferences. The reset record is stored as
 * "count", or "count:yyyy-MM-dd-HH" once the count reaches 3; isRecentlyReset treats a stamp from
 * the last two days as recent and deletes an older record. isMultiModeForbidden holds only when
 * both the persisted single-mode flag and a recent reset hold. Also matches process names against
 * running processes or /proc, formats and parses dates, and tags IPC Bundles with the app uid.
 */
package com.selrovel.protocol.multiprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.PrefUtils;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MultiProcessUtils {

    private static final String SHARED_PREF_NAME = "multi_lwp";
    private static final String KEY_SINGLE_MODE = "run_single_mode";
    private static final String KEY_MULTI_RESET_TIME_AND_DATE = "multi_reset_t_and_d";

    private static final int FORBID_RESET_COUNT_THRESHOLD = 3;

    /**
     * In-memory only; setSingleMode updates both this and the stored value, while
     * isSingleModeEnabled reads just the stored value, so the two can differ in a fresh process
     * until setSingleMode runs.
     */
    public static boolean runSingleMode = false;

    public static boolean isMultiProcess() {
        return !runSingleMode;
    }

    //check process match
    public static boolean isProcessMatch(Context context, String name, int pid) {
        // Process names are built as the package name for "MAIN" and as "package:name" otherwise;
        // the running-process list is checked first, and /proc/<pid>/cmdline is read only if that
        // finds nothing and pid is positive.
        if (context == null) return false;
        if (TextUtils.isEmpty(name) && pid <= 0) return false;
        boolean match = false;
        String processName = context.getPackageName();
        if (!"MAIN".equals(name)) {
            processName = processName + ":" + name;
        }
        String pname = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // A null list raises NullPointerException here, which the catch absorbs, so the
                // /proc fallback still runs.
                if (!processes.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process != null && !TextUtils.isEmpty(process.processName) &&
                                TextUtils.equals(process.processName, processName)) {
                            pname = process.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(pname)) {
            // pname was only taken from an entry equal to processName, so this is true whenever
            // pname is set.
            match = TextUtils.equals(pname, processName);
        } else if (pid > 0){
            InputStream is = null;
            InputStreamReader ris = null;
            BufferedReader br = null;
            try {
                File fd = new File("/proc/" + pid + "/cmdline");
                is = new FileInputStream(fd);
                ris = new InputStreamReader(is);
                br = new BufferedReader(ris);
                pname = br.readLine();
                if (!TextUtils.isEmpty(pname)) {
                    // trim also strips the trailing NUL that cmdline ends with, since String.trim
                    // removes characters up to U+0020, e.g. "pkg:push\0" becomes "pkg:push".
                    pname = pname.trim();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Closing the reader first also closes the wrapped streams; the later closes are
                // then harmless repeats.
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (ris != null) {
                        ris.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(pname)) {
                match = TextUtils.equals(pname, processName);
            }
        }
        return match;
    }

    /**
     * Worked examples: no record gives "1"; "1" gives "2"; "2" gives "3:" plus the current hour
     * stamp; "3:..." gives "4:" with a fresh stamp, so every increment at or above the threshold
     * refreshes the time.
     */
    public static void increaseResetCount() {
        try {
            SharedPreferences prefs = PrefUtils.getSharedPreferences(SHARED_PREF_NAME);
            String strCount = prefs.getString(KEY_MULTI_RESET_TIME_AND_DATE, "");
            String acStrCount = "1";
            if (!TextUtils.isEmpty(strCount)) {
                String countKeyWords[] = strCount.split(":");
                if (countKeyWords.length > 0) {
                    int count = 0;
                    try {
                        // An unparsable count falls back to 0 and is then incremented to 1.
                        count = Integer.parseInt(countKeyWords[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    count++;
                    if (count >= FORBID_RESET_COUNT_THRESHOLD) {
                        Date date = new Date();
                        String sdate = formatDate(date, "yyyy-MM-dd-HH");
                        acStrCount = StringUtils.getAppendString(count, ":", sdate);
                    } else {
                        acStrCount = String.valueOf(count);
                    }
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putString(KEY_MULTI_RESET_TIME_AND_DATE, acStrCount).apply();
            }
        } catch (Exception e) {
            TraceLogger.e("increase reset times exp: ", e);
        }
    }

    /**
     * Returns true only for a count of at least 3 with a stamp newer than now minus two calendar
     * days; an older stamp removes the whole record, so counting restarts at 1, while an
     * unparsable stamp returns false and leaves the record in place.
     */
    public static boolean isRecentlyReset() {
        boolean reset = false;
        try {
            SharedPreferences prefs = PrefUtils.getSharedPreferences(SHARED_PREF_NAME);
            String strCount = prefs.getString(KEY_MULTI_RESET_TIME_AND_DATE, "");
            if (!TextUtils.isEmpty(strCount)) {
                String countKeyWords[] = strCount.split(":");
                if (countKeyWords.length > 0) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(countKeyWords[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (count >= FORBID_RESET_COUNT_THRESHOLD && countKeyWords.length >= 2) {
                        String sdate = countKeyWords[1];
                        if (!TextUtils.isEmpty(sdate)) {
                            TraceLogger.w(StringUtils.getAppendString("Multi mode reset date: ", sdate));
                            Date date = parseDate(sdate, "yyyy-MM-dd-HH");
                            if (date != null) {
                                Calendar calendar = Calendar.getInstance();
                                // E.g. at 10:00 the cutoff is 10:00 two days earlier; a stamp for
                                // 09 that day is not after it, so the record is cleared.
                                calendar.add(Calendar.DATE, -2);
                                Date maxRange = calendar.getTime();
                                reset = date.after(maxRange);
                                if (!reset) {
                                    removeResetRecord(prefs);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TraceLogger.e("Get reset times exp: ", e);
        }
        return reset;
    }

    public static boolean isMultiModeForbidden() {
        // Both checks always run, so isRecentlyReset may delete a stale record even when single
        // mode is off.
        boolean disable = isSingleModeEnabled();
        boolean reset = isRecentlyReset();
        TraceLogger.i(StringUtils.getAppendString("Multi mode forbid ", disable, ", ", reset));
        return disable && reset;
    }

    public static boolean isSingleModeEnabled() {
        boolean single = false;
        SharedPreferences prefs = PrefUtils.getSharedPreferences(SHARED_PREF_NAME);
        String acVal = prefs.getString(KEY_SINGLE_MODE, "");
        // Only the exact string "1" enables single mode; "0", missing or any other value does not.
        if ("1".equals(acVal)) {
            single = true;
        }
        return single;
    }

    public static void setSingleMode(boolean single) {
        runSingleMode = single;
        SharedPreferences prefs = PrefUtils.getSharedPreferences(SHARED_PREF_NAME);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SINGLE_MODE, single ? "1" : "0");
        // apply writes asynchronously, while the in-memory flag above is already updated.
        editor.apply();
    }

    public static void clearResetRecord() {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(SHARED_PREF_NAME);
        removeResetRecord(prefs);
    }

    public static void removeResetRecord(SharedPreferences prefs) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.remove(KEY_MULTI_RESET_TIME_AND_DATE).apply();
            }
        }
    }

    public static String getIpcPermission(Context context) {
        if (context != null) {
            // E.g. package "com.example" yields "com.example.permission.IPC".
            return StringUtils.getAppendString(context.getPackageName(), ".permission.IPC");
        }
        return null;
    }

    public static Date parseDate(String date, String format) {
        if (date == null) {
            return null;
        }
        date = date.trim();
        if (date.length() == 0) {
            return null;
        }
        // A new formatter per call because SimpleDateFormat is not thread-safe; it uses the
        // default locale and time zone, so stamps written and read in different zones compare
        // shifted.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    public static Bundle attachAppUid(Context context, Bundle bundle) {
        Bundle container = bundle;
        if (container == null) {
            container = new Bundle();
        }
        // The given Bundle is modified in place, not copied, and any existing "app-uid" entry is
        // overwritten.
        container.putInt("app-uid", CommonUtils.getApplicationUid(context));
        return container;
    }

    public static boolean isForeignUid(Context context, int uid) {
        // A uid of 0 or below is never treated as foreign.
        return uid > 0 && uid != CommonUtils.getApplicationUid(context);
    }

    public static int parseIntSafe(String value) {
        // Null, empty and non-numeric input all give 0, the same as a literal "0".
        if(value == null || value.length() == 0) return 0;
        try {
            return Integer.parseInt(value);
        } catch(Exception e) {
            return 0;
        }
    }
}
