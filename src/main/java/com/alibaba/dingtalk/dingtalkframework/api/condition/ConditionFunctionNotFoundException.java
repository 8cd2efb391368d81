package com.alibaba.dingtalk.dingtalkframework.api.condition;

/**
 * {@link ConditionFunctionCommander#execute(String, String[])}调用时如果function没有找到，则抛出这个异常
 */
public class ConditionFunctionNotFoundException extends Exception {
}
