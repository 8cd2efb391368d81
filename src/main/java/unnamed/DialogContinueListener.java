/*
 * Dialog button listener that calls onContinue on the shared PreSafeCheckResult, whichever button
 * index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;

final class DialogContinueListener implements DialogInterface.OnClickListener {

    final PreSafeCheckResult result;

    DialogContinueListener(PreSafeCheckResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.onContinue();
    }
}
