/*
 * Builds a new MoziMemberDecorView on each create call; MoziConfHelper registers one instance in
 * BeanContext under ViewFactory.
 */
package unnamed

import android.content.Context

import com.alibaba.android.moziapp.ui.BaseMemberDecorView
import com.alibaba.android.moziapp.ui.BaseMemberDecorView.ViewFactory
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberDecorView

class MoziMemberDecorViewFactory : ViewFactory {
    override fun create(context: Context): BaseMemberDecorView {
        return MoziMemberDecorView(context)
    }
}
