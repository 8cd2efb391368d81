package unnamed

import android.view.View
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel

/**
 * Makes the cubes of the org management page's sessions: a plain one set up in place, or one of an
 * entry's block (its title, and what a click on it opens).
 */
object CubeModelFactory {

    /** One entry of a session: its title, and what a click on it opens. */
    interface CubeBlock {
        fun getTitle(): String?

        fun onClick(view: View)
    }

    @JvmStatic
    fun create(init: CubeModel.() -> Unit): CubeModel {
        return CubeModel().apply(init)
    }

    @JvmStatic
    fun create(block: CubeBlock): CubeModel {
        return create {
            title = block.getTitle()
            onClickListener = View.OnClickListener { block.onClick(it) }
        }
    }

    @JvmStatic
    fun getString(resId: Int): String {
        return AppContextHolder3.getInstance().getContext().getString(resId)
    }
}
