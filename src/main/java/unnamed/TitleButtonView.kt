package unnamed

import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/** A button of the meeting's title bar: a text icon that acts on the session when clicked. */
abstract class TitleButtonView : AbstractTeleConfView() {
    protected var session: IConfSession? = null
    protected lateinit var textView: TextView

    override fun init(initContext: InitContext) {
        super.init(initContext)
        session = initContext.confSession
        textView = rootView as TextView
        textView.setText(getTextRes())
        textView.setOnClickListener { onClick() }
    }

    override fun getLayoutId(): Int = R.layout.teleconf_title_button

    protected abstract fun getTextRes(): Int

    protected abstract fun onClick()
}
