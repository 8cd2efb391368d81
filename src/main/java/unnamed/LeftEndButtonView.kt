package unnamed

/** Leaves the meeting screen for a while (the screen's back: the meeting goes on in a float). */
class LeftEndButtonView : TitleButtonView() {
    override fun getTextRes(): Int = R.string.dt_conf_title_minimize

    override fun onClick() {
        ActivityStack.fromContext(textView.context)?.onBackPressed()
    }
}
