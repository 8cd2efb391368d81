package unnamed;

/** Closes the notice that a virtual background image was removed. */
public final class VirtualBgFailureKnowListener extends ConfFaceBeautyOkListener {
}
