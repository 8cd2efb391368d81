package com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager

/**
 * Single-method click callback for a float window.
 */
interface FloatOnClickListener {
	fun onClick()
}
