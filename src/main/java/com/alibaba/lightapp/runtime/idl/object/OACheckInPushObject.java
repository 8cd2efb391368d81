/*
 * Converts an OACheckInPushModel into a serializable check-in object, turning its numeric strings
 * into longs and ints and its WiFi and position lists into JSON strings. fromIDLModel builds the
 * object, then isValid and isExpire decide whether it is usable. The finished flag is volatile, so
 * a change made through setFinished on one thread is seen by isFinished on another.
 */
package com.alibaba.lightapp.runtime.idl.object;

import android.text.TextUtils;

import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.idl.model.OACheckInPushModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.NumberUtils;
import unnamed.TimeUtils;

public class OACheckInPushObject implements Serializable {

    /**
     * Day-level pattern: any two instants on the same calendar day format to equal strings, which
     * is what isExpire relies on.
     */
    private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat("yyyyMMdd");
    private static final long serialVersionUID = -5207717882253558325L;
    public Map<Integer, Double> mAccuracyMap;
    public long mAlertDate;
    public long mCheckDate;
    public int mCheckTimes;
    public String mCorpId;
    public String mDutyType;
    public long mEndDate;
    public int mFuzzyMatch;
    public int mHasMatched;
    public int mMaxOffset;
    public float mMiniDistance;
    public long mPlanId;
    public String mPositionList;
    public long mStartDate;
    public String mWifiList;

    /**
     * 是否打卡结束，默认为false
     */
    public volatile boolean mIsFinished = false;

    /**
     * 主动打卡延迟的时间
     */
    public long mDelayTime = 0;

    /**
     * Returns null for a null model. Numeric strings go through NumberUtils with 0 as the default
     * argument; if that default lands in mCheckDate, the date is epoch 0 and isExpire reports
     * true.
     */
    public static OACheckInPushObject fromIDLModel(OACheckInPushModel pushModel) {
        if (pushModel == null) {
            return null;
        }
        OACheckInPushObject checkinObj = new OACheckInPushObject();
        // 签到相关数据
        checkinObj.mPlanId = NumberUtils.toLong(pushModel.planId, 0L);
        checkinObj.mCorpId = pushModel.corpId;
        checkinObj.mStartDate = NumberUtils.toLong(pushModel.startDate, 0L);
        checkinObj.mEndDate = NumberUtils.toLong(pushModel.endDate, 0L);
        checkinObj.mWifiList = RuntimeUtil.toJsonString(pushModel.wifiList);
        checkinObj.mPositionList = RuntimeUtil.toJsonString(pushModel.positionList);
        checkinObj.mCheckDate = NumberUtils.toLong(pushModel.checkDate, 0L);
        checkinObj.mDutyType = pushModel.dutyType;
        checkinObj.mAlertDate = NumberUtils.toLong(pushModel.alertDate, 0L);
        // Accuracy Data
        if (pushModel.accuracyModel != null) {
            // Only numeric keys are kept, parsed to Integer, and null values become 0.0: {"10":
            // 0.5, "x": 1.0, "20": null} gives {10=0.5, 20=0.0}. With no source map or an empty
            // one, mAccuracyMap stays null, not empty, and mMaxOffset keeps 0 when accuracyModel
            // is absent.
            if (pushModel.accuracyModel.accuracyMap != null && !pushModel.accuracyModel.accuracyMap.isEmpty()) {
                checkinObj.mAccuracyMap = new HashMap();
                for (Map.Entry<String, Double> tEntry : pushModel.accuracyModel.accuracyMap.entrySet()) {
                    String tKey = tEntry.getKey();
                    if (NumberUtils.isNumeric(tKey)) {
                        checkinObj.mAccuracyMap.put(NumberUtils.parseInt(tKey, 0), getModelDouble(tEntry.getValue()));
                    }
                }
            }
            checkinObj.mMaxOffset = NumberUtils.toInt(pushModel.accuracyModel.maxOffset, 0);
        }

        // These four start at -1 instead of the field default 0, so a 0 stored later can be told
        // apart from a value never set.
        checkinObj.mCheckTimes = -1;
        checkinObj.mHasMatched = -1;
        checkinObj.mFuzzyMatch = -1;
        checkinObj.mMiniDistance = -1;
        checkinObj.mIsFinished = false;
        return checkinObj;
    }

    private static Double getModelDouble(Double val) {
        return val == null ? 0.0 : val;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mCorpId) && (!TextUtils.isEmpty(mWifiList) || !TextUtils.isEmpty(mPositionList));
    }

    /**
     * Fixed-width yyyyMMdd digits sort lexically in date order, so only a later calendar day
     * counts as expired; any time on the check day itself compares equal and is not expired. Both
     * sides use the default time zone.
     */
    public boolean isExpire() {
        // 当前日期晚于打卡日期即视为过期
        return DATE_FORMATER.format(Long.valueOf(TimeUtils.currentTimeMillis())).compareTo(DATE_FORMATER.format(Long.valueOf(mCheckDate))) > 0;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public void setFinished(boolean isFinished) {
        mIsFinished = isFinished;
    }
}
