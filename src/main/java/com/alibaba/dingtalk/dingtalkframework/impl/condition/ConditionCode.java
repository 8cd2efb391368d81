package com.alibaba.dingtalk.dingtalkframework.impl.condition;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;

/**
 * 条件配置项的分支判断
 */
public interface ConditionCode {
    /**
     * 执行一串条件配置项分支判断操作，获取最终结果是否命中
     * @param commander            执行分支函数的接口实现
     * @return                     是否命中
     */
    boolean execute(ConditionFunctionCommander commander);
}
