package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

/**
 * Button listener with no action; a press does only what the dialog itself does.
 */
final class UserContactActivityV2$5
  implements DialogInterface.OnClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$5(UserContactActivityV2 paramUserContactActivityV2)
  {
    activity = paramUserContactActivityV2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
