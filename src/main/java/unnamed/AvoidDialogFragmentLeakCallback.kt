/*
 * Fragment lifecycle callback that, when a DialogFragment is destroyed while it still has a parent
 * fragment, unlinks that parent from it. Other fragments go only to the superclass, and dialogs
 * without a parent are only logged.
 */
package unnamed

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.alibaba.android.teleconf.mozi.fragment.BottomSheetDialogFragmentCompat

internal class AvoidDialogFragmentLeakCallback : BottomSheetDialogFragmentCompat.LifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        if (f is DialogFragment) {
            Logger7.log("AvoidDialogFragmentLeakLifecycleCallback", "onDialogFragmentDestroyed: fragment = [$f]")
            if (f.parentFragment != null) {
                // Clear the destroyed dialog's parent fragment reference via reflection
                ReflectUtils3.setFieldValue(Fragment::class.java, "mParentFragment", f, null)
                Logger7.log("AvoidDialogFragmentLeakLifecycleCallback", "onDialogFragmentParentUnlinked: dialog = [$f]")
            }
        }
    }
}
