/*
 * Holds a property reference to ApmConfig's javaClass, not a Class object.
 */
package com.alibaba.dingtalk.apm

import unnamed.ApmConfig

val DDAPMAdapterLauncherPartOnUpdateConfig1 = ApmConfig::javaClass
