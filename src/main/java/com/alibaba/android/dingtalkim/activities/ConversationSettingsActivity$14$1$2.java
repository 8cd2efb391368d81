/*
 * Negative-button handler of the remove-avatar confirmation; it does nothing, so choosing cancel
 * leaves the icon as it is.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationSettingsActivity$14$1$2
  implements DialogInterface.OnClickListener
{
  final ConversationSettingsActivity$14$1 parent;
  
  ConversationSettingsActivity$14$1$2(ConversationSettingsActivity$14$1 outer)
  {
    parent = outer;
  }
  
  public final void onClick(DialogInterface dialog, int which) {}
}
