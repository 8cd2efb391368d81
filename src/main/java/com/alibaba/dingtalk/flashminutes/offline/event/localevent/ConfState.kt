/*
 * Conference states, running from Init through Running to Ended.
 */
package com.alibaba.dingtalk.flashminutes.offline.event.localevent

enum class ConfState {
	Init,
	Creating,
	Incoming,
	Joining,
	Calling,
	Running,
	Ended;
}
