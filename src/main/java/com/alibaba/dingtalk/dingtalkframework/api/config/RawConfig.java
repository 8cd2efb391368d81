package com.alibaba.dingtalk.dingtalkframework.api.config;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;

import java.util.List;

/**
 * Read-only view of the values for one config id. Values may depend on condition functions, so
 * every getter takes the commander that runs them. getAction and getKeyAction may return null, and
 * RawConfigMerger then uses ConfigDefaults.defaultAction. RawConfigMerger calls getKeyAction only
 * after hasKey returns true, and it reads a value only when the config's action is not MERGE or
 * hasKey is true. Array getters may hand back the source's own list. RawConfigMerger returns that
 * list directly or prepends it to a new list, so a caller that edits a result may edit a source
 * list.
 */
public interface RawConfig {
    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    String getString(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    Boolean getBoolean(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    Integer getInt(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    Long getLong(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    Double getDouble(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    List<String> getStringArray(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    List<Boolean> getBooleanArray(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    List<Integer> getIntArray(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    List<Long> getLongArray(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项
     * @param key                       一个配置项的key
     * @param commander                 执行分支函数的接口实现
     * @return                          key对应的值
     */
    List<Double> getDoubleArray(String key, ConditionFunctionCommander commander);

    /**
     * 获取配置项的id
     * @return                          返回这个配置项的config id
     */
    String getId();

    /**
     * 获取配置项的java类名
     * @return                          返回这个配置项的java类名
     */
    String getClassName();

    /**
     * 检测本配置中是否配置这个key
     * @param key                       配置的key
     * @return                          true包含；false不包含
     */
    boolean hasKey(String key);

    /**
     * 获取配置的layer类型
     * @return                          返回这个配置项的配置类型
     */
    ConfigAction getAction();

    /**
     * 获取配置的key的layer类型
     * @param key                       配置的key
     * @return                          返回这个key的配置类型
     */
    ConfigAction getKeyAction(String key);
}
