/*
 * Dialog button listener that calls onStop on the shared PreSafeCheckResult, whichever button
 * index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    final PreSafeCheckResult result;

    DialogCancelListener(PreSafeCheckResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.onStop();
    }
}
