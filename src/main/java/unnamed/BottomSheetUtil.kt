/*
 * Finds a dialog fragment's bottom-sheet view and its BottomSheetBehavior, returning null instead
 * of throwing when either lookup fails.
 */
package unnamed

import android.support.design.R
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.DialogFragment
import android.view.View

object BottomSheetUtil {
    @JvmStatic
    internal fun findBottomSheetView(dialogFragment: DialogFragment, defaultParentView: View?): View? {
        // Uses the dialog's design_bottom_sheet view first; without a dialog or that view, it
        // falls back to the parent of defaultParentView.
        return dialogFragment.dialog?.findViewById(R.id.design_bottom_sheet)
            ?: defaultParentView?.parent as View?
    }

    @JvmStatic
    internal fun getBottomSheetBehavior(view: View?) : BottomSheetBehavior<*>? {
        view ?: return null
        // Logs and maps to null the exception thrown when the view has no BottomSheetBehavior.
        return try { BottomSheetBehavior.from(view) } catch (e : IllegalArgumentException) { FeedbackLog.logFeedback("ViewUtils", "get BottomSheetBehavior failed: " + e.message); null }
    }
}
