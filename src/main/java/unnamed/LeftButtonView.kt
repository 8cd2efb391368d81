package unnamed

/** Turns self's camera between front and back. */
class LeftButtonView : TitleButtonView() {
    override fun getTextRes(): Int = R.string.dt_conf_title_switch_camera

    override fun onClick() {
        session?.switchCamera()
    }
}
