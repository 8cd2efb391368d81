package unnamed

/** The gaps of the feedback dialog's list, in px for the app's density: the base unit and the usual gap. */
val spaceBase: Int = DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), 4f)
val spaceMedium: Int = DensityUtils.dip2px(AppContextHolder3.getInstance().getContext(), 12f)

/** The height of the gap between two rows of the feedback dialog's list, in px. */
object DimenRes {
    val dividerHeight: Int = spaceMedium

    /** The common margin at a screen's sides (the live tips' inset), in px. */
    @JvmField
    val commonMargin: Int = spaceMedium
}
