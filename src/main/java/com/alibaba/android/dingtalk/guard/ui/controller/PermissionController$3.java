/*
 * Positive-button handler for the settings prompt: it dismisses the dialog, then passes the stored
 * context to SettingsNavigator.openSettings with a null second argument.
 */
package com.alibaba.android.dingtalk.guard.ui.controller;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.SettingsNavigator;

final class PermissionController$3
  implements DialogInterface.OnClickListener
{
  final Context context;

  PermissionController$3(Context context)
  {
    this.context = context;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    SettingsNavigator.openSettings(this.context, null);
  }
}
