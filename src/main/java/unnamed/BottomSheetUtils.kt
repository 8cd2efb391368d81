/*
 * Finds a dialog fragment's bottom sheet view and its BottomSheetBehavior, returning null rather
 * than throwing when either lookup fails.
 */
package unnamed

import android.support.design.R
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.DialogFragment
import android.view.View

object BottomSheetUtils {
    @JvmStatic
    fun findBottomSheet(dialogFragment: DialogFragment?, trackingView: View?): View? {
        // Tries the standard bottom sheet id in the dialog first; if that yields null, the
        // tracking view's parent is used.
        return dialogFragment?.dialog?.findViewById(R.id.design_bottom_sheet)
                ?: // fallback
                trackingView?.parent as View?
    }

    @JvmStatic
    fun getBottomSheetBehavior(bottomSheetView: View?): BottomSheetBehavior<*>? {
        if (bottomSheetView == null) {
            return null
        }
        return try {
            // from throws IllegalArgumentException when the view carries no BottomSheetBehavior;
            // that case is logged and becomes null.
            BottomSheetBehavior.from<View>(bottomSheetView)
        } catch (e: IllegalArgumentException) {
            TeleConfLogger.log("mozi_conf", "TeleConfLaboratoryDialogFragment", "get BottomSheetBehavior failed: " + e.message)
            null
        }
    }
}
