/*
 * Helpers for a dialog fragment's bottom sheet and for small view changes. expandBottomSheetOf
 * finds the sheet view with findBottomSheet, getBottomSheetBehavior reads its BottomSheetBehavior,
 * and expandBottomSheet sets that behavior to expanded; each step passes null along instead of
 * failing. adjustLayoutForOrientation resizes a root view's params for landscape or wide screens.
 * The View extensions toggle visibility, run an action before the next draw, add a child only when
 * both views exist, or put one view into another's slot in its parent.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.support.design.R
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.ViewGroup

/**
 * Looks up the design_bottom_sheet view in the fragment's dialog first; if that gives nothing, it
 * falls back to the direct parent of contentView as the sheet.
 */
fun findBottomSheet(fragment: DialogFragment?, contentView: View?): View? {
    val result = if (fragment != null && fragment.dialog != null) {
        // 只对 BottomSheetDialogFragment 有效
        fragment.dialog?.findViewById<View>(R.id.design_bottom_sheet)
    } else {
        null
    }
    if (result != null) {
        return result
    }
    return contentView?.parent as View?
}

fun getBottomSheetBehavior(bottomSheet: View?): BottomSheetBehavior<*>? {
    if (bottomSheet == null) {
        return null
    }
    // BottomSheetBehavior.from throws IllegalArgumentException when the view has no such behavior;
    // that case is logged and turned into null, so callers can chain with ?.
    return try {
        BottomSheetBehavior.from(bottomSheet)
    } catch (e: IllegalArgumentException) {
        AppLogger.log("mozi_conf", "TeleConfLaboratoryDialogFragment", "get BottomSheetBehavior failed: ${e.message}")
        null
    }
}

fun expandBottomSheetOf(fragment: DialogFragment?, contentView: View?) {
    val bottomSheet = findBottomSheet(fragment, contentView)
    expandBottomSheet(bottomSheet)
}

fun expandBottomSheet(bottomSheet: View?) {
    getBottomSheetBehavior(bottomSheet)?.state = BottomSheetBehavior.STATE_EXPANDED
}

fun adjustLayoutForOrientation(activity: Activity, rootView: View?, newConfig: Configuration?) {
    if (rootView == null) {
        return
    }
    // A wide screen gets the landscape layout even in portrait, and a null newConfig counts as not
    // landscape unless the screen is wide.
    val landscape = (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) || ActivityStack.isWideScreen(activity)
    // Only MarginLayoutParams are changed, in place and without a requestLayout call here; other
    // param types leave the view untouched.
    val params = rootView.layoutParams as? ViewGroup.MarginLayoutParams
    if (params != null) {
        if (landscape) {
            val screenWidth = ActivityUtils2.getScreenWidth(rootView.context)
            // Example: a 1000 px screen width gives a 650 px wide root view with a 20 dp left
            // margin.
            params.width = (screenWidth * 0.65).toInt()
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        params.leftMargin = if (landscape) {
            ActivityUtils2.dp2px(rootView.context, 20f)
        } else {
            0
        }
    }
}

fun View.setVisible(visible: Boolean) {
    val targetState = if (visible) View.VISIBLE else View.GONE
    visibility = targetState
}


/**
 * OneShotPreDrawListener runs the action once, before the next draw, and then removes itself.
 */
fun View.doOnPreDraw(action: (View) -> Unit) = OneShotPreDrawListener.add(this, Runnable { action(this) })


fun ViewGroup?.addViewIfNotNull(view: View?) {
    val parentView = this ?: return
    val childView = view ?: return
    parentView.addView(childView)
}

/**
 * Does nothing when view is null or when this view has no ViewGroup parent. The new view takes
 * this view's index and, when present, its layout params; removeViewInLayout detaches this view
 * without requesting a layout, and the addView that follows triggers one.
 */
fun View.replaceSelfWithView(view: View?) {
    if (view == null) {
        return
    }
    val viewParent = parent
    if (viewParent is ViewGroup) {
        val index = viewParent.indexOfChild(this)
        viewParent.removeViewInLayout(this)
        val layoutParams = layoutParams
        if (layoutParams != null) {
            viewParent.addView(view, index, layoutParams)
        } else {
            viewParent.addView(view, index)
        }
    }
}
