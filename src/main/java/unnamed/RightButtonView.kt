package unnamed

/** Turns the beautifying (lighting) of self's camera on or off. */
class RightButtonView : TitleButtonView() {
    override fun getTextRes(): Int = R.string.dt_conf_title_beautify

    override fun onClick() {
        val service = session?.captureService ?: return
        service.setBeautifyEnabled(!service.isBeatifyEnabled)
        textView.isSelected = service.isBeatifyEnabled
    }
}
