/*
 * Defines each user role together with the string value that arguments and opened pages carry.
 */
package com.alibaba.dingtalk.flashminutes.list.local.auth

/**
 * 用户角色
 *
 */
enum class OfflineFlashMinutesUserRole(val userRole: String) {
    Manager("manager"),
    Editor("editor"),
    Reader("reader"),
    OnlyViewer("only_viewer"),
    All("all"),
    None("none");

    companion object
}
