/*
 * Dialog click listener with an empty onClick: the dialog, the button index and the stored
 * activity are all ignored.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

final class UserContactActivityV2$5
  implements DialogInterface.OnClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$5(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
