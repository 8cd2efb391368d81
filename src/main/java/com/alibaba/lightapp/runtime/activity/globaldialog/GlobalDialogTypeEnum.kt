/*
 * Dialog kinds accepted in GlobalDialogActivity's "type" extra; Modal is the only one defined.
 */
package com.alibaba.lightapp.runtime.activity.globaldialog

enum class GlobalDialogTypeEnum {
    Modal
}
