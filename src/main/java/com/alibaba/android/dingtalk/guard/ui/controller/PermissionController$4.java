/*
 * Negative-button handler for the settings prompt: it logs that the user declined, under the
 * PermissionController tag, and then only dismisses the dialog.
 */
package com.alibaba.android.dingtalk.guard.ui.controller;

import android.content.DialogInterface;

import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.GuardLog;

final class PermissionController$4
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    GuardLog.log("PermissionController", CommonUtils.getAppendString("check permission -- deny by user"));
    dialog.dismiss();
  }
}
