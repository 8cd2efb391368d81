/*
 * Searches a view tree depth-first and returns the first WebView it meets, checking the view
 * itself before its children in index order, or null when the view is null or holds none.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.uc.webview.export.WebView

class WebViewFinders {

    companion object WebViewFinder {
        // 深度优先查找
        fun findWebView(view: View?): WebView? {
            if (view is WebView) {
                return view
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    val result = findWebView(child)
                    if (result != null) {
                        return result
                    }
                }
            }
            return null
        }
    }
}
