package com.dingtalk.nest.core;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Reporting sink set on a NestManager through setUTService.
 */
public interface NestUTInterface {

    /**
     * onCountReport 上报计数
     * @param pageName 页面名
     * @param eventName 事件名
     * @param value 计数值
     * @param args 参数
     */
    void onCountReport(String pageName, String eventName, double value, HashMap<String, String> args);

    /**
     * onStatReport 记录除计数以外的比率、数量等等
     */
    void onStatReport(String pageName, String eventName, HashMap<String, String> args, HashMap<String, Double> stat);

    /**
     * onSuccessReport 上报一个成功事件
     */
    void onSuccessReport(String pageName, String eventName, HashMap<String, String> args);

    /**
     * onFailReport 上报一个失败事件
     */
    void onFailReport(String pageName, String eventName, int errorCode, String errorMsg, HashMap<String, String> args);


    /**
     * Declares the dimension and measure names for a page and event; sets are unordered, so order
     * carries no meaning.
     */
    void registerState(String pageName, String eventName, HashSet<String> dimens, HashSet<String> measures);
}
