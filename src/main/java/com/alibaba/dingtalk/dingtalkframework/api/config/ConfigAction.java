/*
 * Three inheritance actions a config or a single key can declare. RawConfigMerger tests for MERGE
 * to choose combining over replacing, and for DELETE to hide a key.
 */
package com.alibaba.dingtalk.dingtalkframework.api.config;

public enum ConfigAction {
    /**
     * 【继承类型】覆盖 - 在javaClass级别的覆盖，表示使用这个javaClass
     *                 在key级别的覆盖，表示使用这个key，而忽略被修饰的同名key
     */
    OVERRIDE,

    /**
     * 【继承类型】合并 - 在javaClass级别的合并，表示使用base的javaClass
     *                 在key级别的覆盖，表示合并这两个key，合并方式如下：
     *                 1) 如果是基本数据类型，修饰的key的数值覆盖掉base文件中为修饰的key的值
     *                 2) 如果是数组类型，修饰的key的数组内容插入到base文件中未修饰的key的数组的前面
     */
    MERGE,

    /**
     * 【继承类型】删除 - 只丢在key级上，它表示删除被修饰的key
     */
    DELETE
}
