/*
 * Dismiss listener that finishes the context when it is a TeleConfMultiClientCheckActivity, so
 * closing the dialog also closes that activity; any other context is left open.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.teleconf.mozi.activity.TeleConfMultiClientCheckActivity;

public final class MultiClientCheckDialog$1 implements DialogInterface.OnDismissListener {
    final Context context;

    public MultiClientCheckDialog$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.context instanceof TeleConfMultiClientCheckActivity) {
            ((TeleConfMultiClientCheckActivity) this.context).finish();
        }
    }
}
