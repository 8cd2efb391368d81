/*
 * Click listener whose onClick does nothing; the stored activity reference is never read.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.view.View;

final class UserContactActivityV2$4
  implements View.OnClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$4(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {}
}
