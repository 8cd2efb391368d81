package com.alibaba.dingtalk.dingtalkframework.api.condition;

/**
 * 这些个接口用在分支判断中
 */
public interface ConditionFunctionCommander {
    /**
     * 执行一个用{@link ConditionFunction}注解的方法
     * @param functionName          这个注解方法名字
     * @param arguments             注解方法参数
     * @return                      执行方法获取方法的返回值
     */
    boolean execute(String functionName, String[] arguments) throws ConditionFunctionNotFoundException;
}
