/*
 * Holds the ExtData parameter carrier and two source-only annotation types inside one final class.
 */
package com.lanlerex.ai.business.interact.utils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AIConstant {

    /**
     * Serializable bag of session settings that mixes int flags, a float calorie value and string
     * ids; every field is public and mutable.
     */
    public static class ExtData implements Serializable {
        public int finishedCount;//完成数
        public int todayDurationTime;//今日训练时长
        public int unit;//单位
        public int countdown;//倒计时
        public float kcal; //卡路里
        /**
         * Kept as an int rather than a boolean, and no accessor here interprets it.
         */
        public int unRecordVideo;//是否不录制视频
        public int showResultPage;//是否显示结果页
        public String userId;//用户id
        public String corpId;//公司id
        public String cardId;//卡id
        public String sportsCat1Id;//运动类型id
        public String sportsCat2Id;//运动方式id
        public String sportsCat3Id;//运动规则id
        public String bizId;//业务id
        /**
         * Raw text flag; isAcc() below turns it into a boolean.
         */
        public String isAcc;
        public String sportsReissueDate;//重测日期
        public String spm;
        public String chn;//渠道id
        /**
         * Defaults to -1, unlike the other int fields, which start at 0.
         */
        public int model = -1;
        public String callbackUrl; // 回调url
        public String motionCode; // 训练运动code
        
        /**
         * True only for the exact string 1; null, 0, or 1 with surrounding spaces all give false.
         */
        public boolean isAcc(){
            return "1".equals(isAcc);
        }
        
        /**
         * Prints all 21 fields, with numbers bare and strings quoted, so a null id appears as
         * userId='null'.
         */
        @Override
        public String toString() {
            return "ExtData{" +
                    "finishedCount=" + finishedCount +
                    ", todayDurationTime=" + todayDurationTime +
                    ", unit=" + unit +
                    ", countdown=" + countdown +
                    ", kcal=" + kcal +
                    ", unRecordVideo=" + unRecordVideo +
                    ", showResultPage=" + showResultPage +
                    ", userId='" + userId + '\'' +
                    ", corpId='" + corpId + '\'' +
                    ", cardId='" + cardId + '\'' +
                    ", sportsCat1Id='" + sportsCat1Id + '\'' +
                    ", sportsCat2Id='" + sportsCat2Id + '\'' +
                    ", sportsCat3Id='" + sportsCat3Id + '\'' +
                    ", bizId='" + bizId + '\'' +
                    ", isAcc='" + isAcc + '\'' +
                    ", sportsReissueDate='" + sportsReissueDate + '\'' +
                    ", spm='" + spm + '\'' +
                    ", chn='" + chn + '\'' +
                    ", model=" + model +
                    ", callbackUrl='" + callbackUrl + '\'' +
                    ", motionCode='" + motionCode+ '\'' +
                    '}';
        }
    }
    
    /**
     * SOURCE retention means the compiler drops this annotation, so it cannot be read by
     * reflection at runtime; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultCamera {
    }
    
    /**
     * Has the same source-only, element-free shape as DefaultCamera.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigType {
    }
}
